/*
 * Dagger module that builds the app's HTTP stack as singletons: a disk response cache in a folder
 * under the app cache dir, one logging interceptor whose level follows the build type, a cookie
 * jar combining a SetCookieCache with a SharedPrefsCookiePersistor, and two OkHttp clients. The
 * qualifiers keep the clients apart: the YouTubeCheckerOkHttp client only logs, while the
 * FanLinkOkHttp client adds the cache, the cookie jar and whatever SelfSignedCertPinning sets on
 * its builder.
 */
package com.galsavia.fanlink.injection.modules;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.galsavia.fanlink.BuildConfig;
import com.galsavia.fanlink.injection.FanLinkOkHttp;
import com.galsavia.fanlink.injection.YouTubeCheckerOkHttp;
import com.galsavia.fanlink.network.SelfSignedCertPinning;

import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

/**
 * HTTP plumbing: one response cache, one logging interceptor, the persistent cookie jar and the
 * two OkHttp clients (the API client with cookies and pinning, and the logging-only client).
 */
@dagger.Module
public class NetworkModule {

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the most the OkHttp disk cache may hold.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    @Provides
    @Singleton
    public File getCacheFile(Context context) {
        return new File(context.getCacheDir(), "okhttp_cache");
    }

    @Provides
    @Singleton
    public Cache getOkHttpCache(File cacheFile) {
        return new Cache(cacheFile, CACHE_SIZE);
    }

    @Provides
    @Singleton
    public HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> Timber.d(message));
        // Debug builds log full request and response bodies through Timber; other builds log
        // nothing, though the interceptor stays in both clients.
        loggingInterceptor.setLevel(BuildConfig.DEBUG
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        return loggingInterceptor;
    }

    @Provides
    @Singleton
    @YouTubeCheckerOkHttp
    public OkHttpClient getOkHttpClient1(HttpLoggingInterceptor loggingInterceptor) {
        // No cache or cookie jar on this client; it shares only the logging interceptor.
        return new OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .build();
    }

    @Provides
    @Singleton
    public SetCookieCache getSetCookieCache() {
        return new SetCookieCache();
    }

    @Provides
    @Singleton
    public SharedPrefsCookiePersistor getCookiePersistor(Context context) {
        return new SharedPrefsCookiePersistor(context);
    }

    @Provides
    @Singleton
    public PersistentCookieJar getCookieJar(SetCookieCache cookieCache,
                                            SharedPrefsCookiePersistor sharedPrefsCookiePersistor) {
        return new PersistentCookieJar(cookieCache, sharedPrefsCookiePersistor);
    }

    @Provides
    @Singleton
    @FanLinkOkHttp
    public OkHttpClient getOkHttpClient(Cache httpCache, HttpLoggingInterceptor loggingInterceptor,
                                        PersistentCookieJar persistentCookieJar,
                                        SelfSignedCertPinning selfSignedCertPinning) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(httpCache)
                .addInterceptor(loggingInterceptor)
                .cookieJar(persistentCookieJar);
        // Pinning is applied to the builder before build, since a built OkHttpClient does not pick
        // up later builder changes.
        selfSignedCertPinning.pin(builder);
        return builder.build();
    }
}
