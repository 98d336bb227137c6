/*
 * Error listener that only reports a failed background task to Crashlytics and shows nothing to
 * the user.
 */
package com.garneria.lib.core.dailyverse

import com.crashlytics.android.Crashlytics
import com.garneria.lib.core.common.controller.AsyncTasks

internal object CrashLogErrorListener : AsyncTasks.ErrorListener {
    override fun onErrorResponse(error: Exception?) {
        Crashlytics.logException(error)
    }
}
