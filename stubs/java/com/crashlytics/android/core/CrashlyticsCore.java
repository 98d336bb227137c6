// Stand-in for CrashlyticsCore (crash reporting settings): built as the callers build it; the Crashlytics stand-in only logs, whatever it is built with.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        /**
         * Ignored here; really, true turns reporting off.
         */
        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
