// Stand-in for CrashlyticsCore (crash reporting settings): holds the disabled flag it is built with; the Crashlytics stand-in only logs either way.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
