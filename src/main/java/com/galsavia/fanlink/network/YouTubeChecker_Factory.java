/*
 * Dagger factory that builds a YouTubeChecker around an OkHttpClient supplied by a provider.
 */
package com.galsavia.fanlink.network;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Asks the client provider on each get(), so the binding decides whether clients are shared.
 */
public final class YouTubeChecker_Factory implements Factory<YouTubeChecker> {
  private final Provider<OkHttpClient> clientProvider;

  public YouTubeChecker_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public YouTubeChecker get() {
    return provideInstance(clientProvider);
  }

  public static YouTubeChecker provideInstance(Provider<OkHttpClient> clientProvider) {
    return new YouTubeChecker(clientProvider.get());
  }

  public static YouTubeChecker_Factory create(Provider<OkHttpClient> clientProvider) {
    return new YouTubeChecker_Factory(clientProvider);
  }

  /**
   * Builds directly from a client the caller holds, with no qualifier applied.
   */
  public static YouTubeChecker newYouTubeChecker(OkHttpClient client) {
    return new YouTubeChecker(client);
  }
}
