/*
 * Stand-in for PersistentCookieJar's CookiePersistor: the store that keeps persistent cookies
 * (those with an expiry) across process restarts.
 */
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    /** Every stored cookie that has not expired. */
    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);
}
