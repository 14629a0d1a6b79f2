/*
 * Qualifier that keeps this binding distinct from same-typed bindings elsewhere.
 */
package com.galsavia.fanlink.injection;

import javax.inject.Qualifier;

@Qualifier
public @interface YouTubeCheckerOkHttp {
}
