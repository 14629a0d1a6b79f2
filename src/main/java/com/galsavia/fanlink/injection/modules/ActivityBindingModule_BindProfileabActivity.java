/*
 * Defines the subcomponent that injects ProfileTabActivity and registers its builder under
 * ProfileTabActivity.class in the activity injector map.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.ProfileTabActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindProfileabActivity.ProfileTabActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindProfileabActivity {
  private ActivityBindingModule_BindProfileabActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ProfileTabActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ProfileTabActivitySubcomponent.Builder builder);

  /**
   * This subcomponent gets TabsActivityModule and FragmentBindingModule, so fragments shown by
   * this activity can be injected through it with those bindings available.
   */
  @Subcomponent(modules = {TabsActivityModule.class, FragmentBindingModule.class})
  public interface ProfileTabActivitySubcomponent extends AndroidInjector<ProfileTabActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProfileTabActivity> {}
  }
}
