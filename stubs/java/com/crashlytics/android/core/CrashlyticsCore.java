/*
 * Stand-in for Crashlytics' CrashlyticsCore (crash reporting): its settings are taken and change
 * nothing, since nothing is reported.
 */
package com.crashlytics.android.core;

public class CrashlyticsCore {

    private CrashlyticsCore() {
    }

    public static class Builder {

        public Builder disabled(boolean isDisabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
