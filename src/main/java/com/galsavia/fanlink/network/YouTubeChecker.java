package com.galsavia.fanlink.network;

import com.galsavia.fanlink.injection.YouTubeCheckerOkHttp;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Holds the logging-only OkHttp client (no cache, cookies or pinning) for YouTube checks.
 */
@Singleton
public class YouTubeChecker {

    private final OkHttpClient client;

    @Inject
    public YouTubeChecker(@YouTubeCheckerOkHttp OkHttpClient client) {
        this.client = client;
    }
}
