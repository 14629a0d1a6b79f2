/*
 * Defines the subcomponent that injects FeedTabActivity and registers its builder under
 * FeedTabActivity.class in the activity injector map.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.FeedTabActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindFeedTabActivity.FeedTabActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindFeedTabActivity {
  private ActivityBindingModule_BindFeedTabActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(FeedTabActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      FeedTabActivitySubcomponent.Builder builder);

  /**
   * Installing TabsActivityModule and FragmentBindingModule here lets fragments hosted by this
   * activity get their injectors from this subcomponent.
   */
  @Subcomponent(modules = {TabsActivityModule.class, FragmentBindingModule.class})
  public interface FeedTabActivitySubcomponent extends AndroidInjector<FeedTabActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FeedTabActivity> {}
  }
}
