/*
 * Builds the app's OkHttpClient by handing a cache, a logging interceptor, a persistent cookie jar
 * and a certificate-pinning helper to NetworkModule.getOkHttpClient. Calls run get() →
 * provideInstance(), which resolves each provider, → proxyGetOkHttpClient(), which calls the
 * module and checks the result. create() only wraps the constructor. The factory keeps no instance
 * of its own, so any reuse of one client must come from whatever scoping wrapper the component
 * puts around it.
 */
package com.galsavia.fanlink.injection.modules;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.galsavia.fanlink.network.SelfSignedCertPinning;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_GetOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Cache> cacheProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<PersistentCookieJar> cookieJarProvider;

  private final Provider<SelfSignedCertPinning> selfSignedCertPinningProvider;

  public NetworkModule_GetOkHttpClientFactory(
      NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<SelfSignedCertPinning> selfSignedCertPinningProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cookieJarProvider = cookieJarProvider;
    this.selfSignedCertPinningProvider = selfSignedCertPinningProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(
        module,
        cacheProvider,
        loggingInterceptorProvider,
        cookieJarProvider,
        selfSignedCertPinningProvider);
  }

  public static OkHttpClient provideInstance(
      NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<SelfSignedCertPinning> selfSignedCertPinningProvider) {
    // The providers are resolved in argument order (cache, interceptor, cookie jar, pinning) on
    // every call, so a slow or failing dependency surfaces here, before the module method runs.
    return proxyGetOkHttpClient(
        module,
        cacheProvider.get(),
        loggingInterceptorProvider.get(),
        cookieJarProvider.get(),
        selfSignedCertPinningProvider.get());
  }

  public static NetworkModule_GetOkHttpClientFactory create(
      NetworkModule module,
      Provider<Cache> cacheProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<PersistentCookieJar> cookieJarProvider,
      Provider<SelfSignedCertPinning> selfSignedCertPinningProvider) {
    return new NetworkModule_GetOkHttpClientFactory(
        module,
        cacheProvider,
        loggingInterceptorProvider,
        cookieJarProvider,
        selfSignedCertPinningProvider);
  }

  public static OkHttpClient proxyGetOkHttpClient(
      NetworkModule instance,
      Cache httpCache,
      HttpLoggingInterceptor loggingInterceptor,
      PersistentCookieJar persistentCookieJar,
      SelfSignedCertPinning selfSignedCertPinning) {
    // The binding is not marked @Nullable, so a null from the module throws NullPointerException
    // with this message instead of being injected.
    return Preconditions.checkNotNull(
        instance.getOkHttpClient(
            httpCache, loggingInterceptor, persistentCookieJar, selfSignedCertPinning),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
