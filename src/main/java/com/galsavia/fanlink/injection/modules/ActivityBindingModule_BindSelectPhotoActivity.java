/*
 * Supplies the subcomponent that injects SelectPhotoActivity and files its builder in the injector
 * map keyed by SelectPhotoActivity.class.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.SelectPhotoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindSelectPhotoActivity.SelectPhotoActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindSelectPhotoActivity {
  private ActivityBindingModule_BindSelectPhotoActivity() {}

  /**
   * Each map entry is keyed by the activity class, so no other module may bind a factory under
   * SelectPhotoActivity.class.
   */
  @Binds
  @IntoMap
  @ActivityKey(SelectPhotoActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SelectPhotoActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface SelectPhotoActivitySubcomponent extends AndroidInjector<SelectPhotoActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SelectPhotoActivity> {}
  }
}
