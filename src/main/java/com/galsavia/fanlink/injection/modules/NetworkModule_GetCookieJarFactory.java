/*
 * Builds the PersistentCookieJar binding: get() pulls a SetCookieCache and a
 * SharedPrefsCookiePersistor from the two providers, hands both to NetworkModule.getCookieJar, and
 * fails fast if that returns null. The static provideInstance and proxyGetCookieJar let callers
 * skip the factory object, either still resolving providers or passing ready instances.
 */
package com.galsavia.fanlink.injection.modules;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_GetCookieJarFactory implements Factory<PersistentCookieJar> {
  private final NetworkModule module;

  /**
   * Provider fields rather than instances, so the cache and persistor are resolved only when a jar
   * is requested.
   */
  private final Provider<SetCookieCache> cookieCacheProvider;

  private final Provider<SharedPrefsCookiePersistor> sharedPrefsCookiePersistorProvider;

  public NetworkModule_GetCookieJarFactory(
      NetworkModule module,
      Provider<SetCookieCache> cookieCacheProvider,
      Provider<SharedPrefsCookiePersistor> sharedPrefsCookiePersistorProvider) {
    this.module = module;
    this.cookieCacheProvider = cookieCacheProvider;
    this.sharedPrefsCookiePersistorProvider = sharedPrefsCookiePersistorProvider;
  }

  @Override
  public PersistentCookieJar get() {
    return provideInstance(module, cookieCacheProvider, sharedPrefsCookiePersistorProvider);
  }

  public static PersistentCookieJar provideInstance(
      NetworkModule module,
      Provider<SetCookieCache> cookieCacheProvider,
      Provider<SharedPrefsCookiePersistor> sharedPrefsCookiePersistorProvider) {
    // The cache provider is called before the persistor provider; each call of get() resolves both
    // again and builds a new jar through the module.
    return proxyGetCookieJar(
        module, cookieCacheProvider.get(), sharedPrefsCookiePersistorProvider.get());
  }

  public static NetworkModule_GetCookieJarFactory create(
      NetworkModule module,
      Provider<SetCookieCache> cookieCacheProvider,
      Provider<SharedPrefsCookiePersistor> sharedPrefsCookiePersistorProvider) {
    return new NetworkModule_GetCookieJarFactory(
        module, cookieCacheProvider, sharedPrefsCookiePersistorProvider);
  }

  public static PersistentCookieJar proxyGetCookieJar(
      NetworkModule instance,
      SetCookieCache cookieCache,
      SharedPrefsCookiePersistor sharedPrefsCookiePersistor) {
    // A null jar from getCookieJar raises NullPointerException here with the quoted message.
    return Preconditions.checkNotNull(
        instance.getCookieJar(cookieCache, sharedPrefsCookiePersistor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
