/*
 * Defines the subcomponent that injects ProductTabActivity and registers its builder under
 * ProductTabActivity.class in the activity injector map.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.ProductTabActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindProductTabActivity.ProductTabActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindProductTabActivity {
  private ActivityBindingModule_BindProductTabActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ProductTabActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ProductTabActivitySubcomponent.Builder builder);

  /**
   * TabsActivityModule and FragmentBindingModule are installed here, so their bindings and the
   * fragment injectors are resolved inside this activity's subcomponent rather than only from the
   * root graph.
   */
  @Subcomponent(modules = {TabsActivityModule.class, FragmentBindingModule.class})
  public interface ProductTabActivitySubcomponent extends AndroidInjector<ProductTabActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProductTabActivity> {}
  }
}
