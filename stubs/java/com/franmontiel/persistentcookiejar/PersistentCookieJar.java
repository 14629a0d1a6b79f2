/*
 * Stand-in for PersistentCookieJar (com.github.franmontiel:PersistentCookieJar, not served here):
 * an okhttp3.CookieJar that keeps every cookie in its CookieCache and writes the persistent ones
 * (those with an expiry) through its CookiePersistor, from which it reloads them in a new process.
 * Expired cookies are dropped; a request gets the cookies that Cookie.matches its URL.
 */
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements CookieJar {

    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        List<Cookie> notPersistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // A session cookie, or one sent already expired to delete it, leaves no stored copy.
            if (cookie.persistent() && !isExpired(cookie)) {
                persistent.add(cookie);
            } else {
                notPersistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
        persistor.removeAll(notPersistent);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();
        for (Iterator<Cookie> iterator = cache.iterator(); iterator.hasNext(); ) {
            Cookie cookie = iterator.next();
            if (isExpired(cookie)) {
                expired.add(cookie);
                iterator.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return matching;
    }

    private static boolean isExpired(Cookie cookie) {
        return cookie.expiresAt() < System.currentTimeMillis();
    }
}
