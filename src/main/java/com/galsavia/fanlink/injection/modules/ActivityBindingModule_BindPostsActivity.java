/*
 * Provides the subcomponent that injects PostsActivity and enters its builder in the injector map
 * keyed by PostsActivity.class.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.PostsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindPostsActivity.PostsActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindPostsActivity {
  private ActivityBindingModule_BindPostsActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(PostsActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      PostsActivitySubcomponent.Builder builder);

  @Subcomponent
  public interface PostsActivitySubcomponent extends AndroidInjector<PostsActivity> {
    /**
     * The builder's create(instance) seeds the PostsActivity and then builds the subcomponent that
     * injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PostsActivity> {}
  }
}
