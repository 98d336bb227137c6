// Stand-in for AdRequest (an ad request): built as the callers build it; the ads stand-ins never fill it.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code an ad reports when the network has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {

        /**
         * The device id is ignored here; the real builder records it so that device gets test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
