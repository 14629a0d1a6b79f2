/*
 * Supplies the subcomponent that injects CompleteProfileActivity and registers its builder under
 * CompleteProfileActivity.class in the injector map.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.CompleteProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindCompleteProfileActivity.CompleteProfileActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindCompleteProfileActivity {
  private ActivityBindingModule_BindCompleteProfileActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CompleteProfileActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CompleteProfileActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface CompleteProfileActivitySubcomponent extends AndroidInjector<CompleteProfileActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CompleteProfileActivity> {}
  }
}
