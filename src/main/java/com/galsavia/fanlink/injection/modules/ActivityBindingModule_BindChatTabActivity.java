/*
 * Backs the ChatTabActivity entry of ActivityBindingModule by defining its injecting subcomponent.
 * The subcomponent's builder is registered in the activity-keyed injector map under
 * ChatTabActivity.class.
 */
package com.galsavia.fanlink.injection.modules;

import android.app.Activity;

import com.galsavia.fanlink.ui.activities.ChatTabActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindChatTabActivity.ChatTabActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindChatTabActivity {
  private ActivityBindingModule_BindChatTabActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ChatTabActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ChatTabActivitySubcomponent.Builder builder);

  /**
   * Installs TabsActivityModule and FragmentBindingModule, so their bindings and the fragment
   * injectors resolve inside this activity's subcomponent.
   */
  @Subcomponent(modules = {TabsActivityModule.class, FragmentBindingModule.class})
  public interface ChatTabActivitySubcomponent extends AndroidInjector<ChatTabActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ChatTabActivity> {}
  }
}
