// Stand-in for Answers (event analytics): writes each custom event to the Android log only; nothing is sent anywhere.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "custom event: " + event.getEventName());
    }
}
