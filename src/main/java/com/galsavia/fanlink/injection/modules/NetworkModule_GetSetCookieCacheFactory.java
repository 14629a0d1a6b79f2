/*
 * Supplies the SetCookieCache returned by NetworkModule.getSetCookieCache. It needs no other
 * dependencies, so it holds only the module, and both get() and provideInstance() end in the
 * static proxy.
 */
package com.galsavia.fanlink.injection.modules;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_GetSetCookieCacheFactory implements Factory<SetCookieCache> {
  private final NetworkModule module;

  public NetworkModule_GetSetCookieCacheFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SetCookieCache get() {
    return provideInstance(module);
  }

  public static SetCookieCache provideInstance(NetworkModule module) {
    return proxyGetSetCookieCache(module);
  }

  public static NetworkModule_GetSetCookieCacheFactory create(NetworkModule module) {
    return new NetworkModule_GetSetCookieCacheFactory(module);
  }

  public static SetCookieCache proxyGetSetCookieCache(NetworkModule instance) {
    // Each call asks the module again; this class never keeps the returned cache.
    return Preconditions.checkNotNull(
        instance.getSetCookieCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
