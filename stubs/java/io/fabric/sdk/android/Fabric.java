// Stand-in for Fabric (starts the crash reporting kits): logs which kits it was given; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    private Fabric() {
    }

    public static Fabric with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "started " + kit.getClass().getSimpleName() + " (logging only)");
        }
        // New instance per call, unlike Fabric's singleton.
        return new Fabric();
    }
}
