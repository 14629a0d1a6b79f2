/*
 * Dagger module wiring Picasso to OkHttp: a PicassoOkHttp client is built with NetworkModule's
 * singleton cache and logging interceptor, wrapped in an OkHttp3Downloader, and handed to the
 * Picasso builder, so image downloads use the same disk cache as the API client.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import com.galsavia.fanlink.injection.PicassoOkHttp;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Picasso loads images through its own OkHttp client, which shares the response cache and the
 * logging interceptor of NetworkModule.
 */
@dagger.Module
public class PicassoModule {

    @Provides
    @Singleton
    @PicassoOkHttp
    public OkHttpClient getOkHttpClient(Cache cache, HttpLoggingInterceptor loggingInterceptor) {
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides
    @Singleton
    public OkHttp3Downloader getOkHttpDownloader(@PicassoOkHttp OkHttpClient okHttpClient) {
        // Picasso fetches images over the network through this downloader, so its requests pass
        // through the shared cache and logging.
        return new OkHttp3Downloader(okHttpClient);
    }

    @Provides
    @Singleton
    public Picasso getPicasso(Context context, OkHttp3Downloader okHttp3Downloader) {
        return new Picasso.Builder(context)
                .downloader(okHttp3Downloader)
                .build();
    }
}
