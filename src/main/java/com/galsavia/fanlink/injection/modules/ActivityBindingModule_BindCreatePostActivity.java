/*
 * Supplies the injecting subcomponent for CreatePostActivity and files its builder in the injector
 * map keyed by CreatePostActivity.class.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.CreatePostActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindCreatePostActivity.CreatePostActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindCreatePostActivity {
  private ActivityBindingModule_BindCreatePostActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CreatePostActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CreatePostActivitySubcomponent.Builder builder);

  /**
   * With no modules of its own, this subcomponent can inject only what the parent graph already
   * binds.
   */
  @Subcomponent
  public interface CreatePostActivitySubcomponent extends AndroidInjector<CreatePostActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CreatePostActivity> {}
  }
}
