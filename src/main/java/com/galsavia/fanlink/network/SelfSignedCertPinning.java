package com.galsavia.fanlink.network;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.inject.Inject;
import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Pins the API client's TLS trust to the self-signed certificates shipped in the app's assets
 * under {@link #CERTIFICATES_DIR}: when there are any, HTTPS connections are trusted only if the
 * server's chain leads to one of them. With no certificate shipped, the platform's default trust
 * stays in place. Plain HTTP is not affected.
 */
@Singleton
public class SelfSignedCertPinning {

    static final String CERTIFICATES_DIR = "certificates";

    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;

    @Inject
    public SelfSignedCertPinning(Context context) {
        try {
            AssetManager assets = context.getAssets();
            String[] names = assets.list(CERTIFICATES_DIR);
            if (names == null || names.length == 0) {
                return;
            }

            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            for (String name : names) {
                try (InputStream in = assets.open(CERTIFICATES_DIR + "/" + name)) {
                    Certificate certificate = certificateFactory.generateCertificate(in);
                    keyStore.setCertificateEntry(name, certificate);
                }
            }

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            trustManager = (X509TrustManager) trustManagers[0];

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (IOException | GeneralSecurityException e) {
            // A shipped certificate that cannot be loaded must not silently fall back to the
            // default trust.
            throw new IllegalStateException("Cannot load pinned certificates", e);
        }
    }

    /**
     * Makes the client trust only the pinned certificates, if any were shipped.
     */
    public void pin(OkHttpClient.Builder builder) {
        if (trustManager != null) {
            builder.sslSocketFactory(sslSocketFactory, trustManager);
        }
    }
}
