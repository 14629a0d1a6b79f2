/*
 * Creates the Picasso instance by passing an Android Context and an OkHttp3Downloader to
 * PicassoModule.getPicasso. With the two Picasso factories above it forms a chain: cache and
 * logging interceptor → OkHttpClient → OkHttp3Downloader → Picasso. Each step resolves its inputs
 * from providers only when its own get() runs.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PicassoModule_GetPicassoFactory implements Factory<Picasso> {
  private final PicassoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<OkHttp3Downloader> okHttpDownloaderProvider;

  public PicassoModule_GetPicassoFactory(
      PicassoModule module,
      Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> okHttpDownloaderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.okHttpDownloaderProvider = okHttpDownloaderProvider;
  }

  @Override
  public Picasso get() {
    return provideInstance(module, contextProvider, okHttpDownloaderProvider);
  }

  public static Picasso provideInstance(
      PicassoModule module,
      Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> okHttpDownloaderProvider) {
    // Context is resolved before the downloader, and resolving the downloader may in turn build
    // its OkHttpClient.
    return proxyGetPicasso(module, contextProvider.get(), okHttpDownloaderProvider.get());
  }

  public static PicassoModule_GetPicassoFactory create(
      PicassoModule module,
      Provider<Context> contextProvider,
      Provider<OkHttp3Downloader> okHttpDownloaderProvider) {
    return new PicassoModule_GetPicassoFactory(module, contextProvider, okHttpDownloaderProvider);
  }

  public static Picasso proxyGetPicasso(
      PicassoModule instance, Context context, OkHttp3Downloader okHttp3Downloader) {
    // A null Picasso from the module throws NullPointerException here rather than reaching an
    // injection site.
    return Preconditions.checkNotNull(
        instance.getPicasso(context, okHttp3Downloader),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
