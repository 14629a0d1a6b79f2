/*
 * Wraps an OkHttpClient in Picasso's OkHttp3Downloader through PicassoModule.getOkHttpDownloader.
 * It stores the module and a client provider. On each get() it resolves the client and passes it
 * to the static proxy, which calls the module and null-checks the result.
 */
package com.galsavia.fanlink.injection.modules;

import com.jakewharton.picasso.OkHttp3Downloader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PicassoModule_GetOkHttpDownloaderFactory implements Factory<OkHttp3Downloader> {
  private final PicassoModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public PicassoModule_GetOkHttpDownloaderFactory(
      PicassoModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public OkHttp3Downloader get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static OkHttp3Downloader provideInstance(
      PicassoModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // Resolving the client provider here can trigger the whole client build (cache and
    // interceptor) if that provider is not scoped.
    return proxyGetOkHttpDownloader(module, okHttpClientProvider.get());
  }

  public static PicassoModule_GetOkHttpDownloaderFactory create(
      PicassoModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new PicassoModule_GetOkHttpDownloaderFactory(module, okHttpClientProvider);
  }

  public static OkHttp3Downloader proxyGetOkHttpDownloader(
      PicassoModule instance, OkHttpClient okHttpClient) {
    // The module must return a downloader; null ends in NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.getOkHttpDownloader(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
