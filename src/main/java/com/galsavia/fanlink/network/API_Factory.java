/*
 * Dagger factory that builds an API from an OkHttpClient supplied by a provider.
 */
package com.galsavia.fanlink.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Asks the client provider on each get(), so the binding decides whether clients are shared.
 */
public final class API_Factory implements Factory<API> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public API_Factory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public API get() {
    return provideInstance(okHttpClientProvider);
  }

  public static API provideInstance(Provider<OkHttpClient> okHttpClientProvider) {
    return new API(okHttpClientProvider.get());
  }

  /**
   * Only wraps the provider, and nothing is built until get() is called.
   */
  public static API_Factory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new API_Factory(okHttpClientProvider);
  }

  /**
   * Builds an API from a client the caller already holds, without any provider.
   */
  public static API newAPI(OkHttpClient okHttpClient) {
    return new API(okHttpClient);
  }
}
