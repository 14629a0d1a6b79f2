/*
 * Backs the CategoriesActivity entry of ActivityBindingModule. It defines a subcomponent that
 * injects CategoriesActivity and places that subcomponent's builder in the injector map under
 * CategoriesActivity.class, so a dispatcher lookup by that class returns a factory.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.CategoriesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindCategoriesActivity.CategoriesActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindCategoriesActivity {
  private ActivityBindingModule_BindCategoriesActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CategoriesActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CategoriesActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface CategoriesActivitySubcomponent extends AndroidInjector<CategoriesActivity> {
    /**
     * The inherited create(instance) seeds the activity into the subcomponent and then builds it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CategoriesActivity> {}
  }
}
