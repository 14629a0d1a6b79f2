/*
 * Exposes TabsActivityModule.providesMethod as a FragmentManager factory. Because that module
 * method is static, no module instance is stored, only a ChatTabActivity provider. On each get()
 * the provider is resolved and the activity is passed to the static call.
 */
package com.galsavia.fanlink.injection.modules;

import android.support.v4.app.FragmentManager;

import com.galsavia.fanlink.ui.activities.ChatTabActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabsActivityModule_ProvidesMethodFactory implements Factory<FragmentManager> {
  private final Provider<ChatTabActivity> myActivityProvider;

  public TabsActivityModule_ProvidesMethodFactory(Provider<ChatTabActivity> myActivityProvider) {
    this.myActivityProvider = myActivityProvider;
  }

  @Override
  public FragmentManager get() {
    return provideInstance(myActivityProvider);
  }

  public static FragmentManager provideInstance(Provider<ChatTabActivity> myActivityProvider) {
    // The activity provider must already yield an activity here, and the manager is looked up from
    // it again on every call.
    return proxyProvidesMethod(myActivityProvider.get());
  }

  public static TabsActivityModule_ProvidesMethodFactory create(
      Provider<ChatTabActivity> myActivityProvider) {
    return new TabsActivityModule_ProvidesMethodFactory(myActivityProvider);
  }

  public static FragmentManager proxyProvidesMethod(ChatTabActivity myActivity) {
    // The activity's manager must be non-null; otherwise NullPointerException is thrown with this
    // message.
    return Preconditions.checkNotNull(
        TabsActivityModule.providesMethod(myActivity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
