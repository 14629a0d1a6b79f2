/*
 * Defines the subcomponent that injects DiscoverTabActivity and maps its builder under
 * DiscoverTabActivity.class for the injection dispatcher.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.DiscoverTabActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindDiscoverTabActivity.DiscoverTabActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindDiscoverTabActivity {
  private ActivityBindingModule_BindDiscoverTabActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(DiscoverTabActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DiscoverTabActivitySubcomponent.Builder builder);

  /**
   * Unlike the other tab activities, this subcomponent lists no modules, so it adds no bindings of
   * its own.
   */
  @Subcomponent
  public interface DiscoverTabActivitySubcomponent extends AndroidInjector<DiscoverTabActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DiscoverTabActivity> {}
  }
}
