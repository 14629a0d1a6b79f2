/*
 * Makes ProductFragment injectable through dagger-android: ProductFragmentSubcomponent injects one
 * ProductFragment, and its builder is bound into the fragment-injector map under
 * ProductFragment.class.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.Fragment;

import com.galsavia.fanlink.ui.fragments.ProductFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = FragmentBindingModule_BindTeamFragment.ProductFragmentSubcomponent.class)
public abstract class FragmentBindingModule_BindTeamFragment {

    /**
     * The private constructor only blocks construction while Dagger reads the abstract binding.
     */
    private FragmentBindingModule_BindTeamFragment() {
    }

    @Binds
    @IntoMap
    @FragmentKey(ProductFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(ProductFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface ProductFragmentSubcomponent extends AndroidInjector<ProductFragment> {

        /**
         * The builder carries the ProductFragment instance into the subcomponent before it is
         * built.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ProductFragment> {
        }
    }
}
