/*
 * Handles a failed verse load by showing an error text in place of the list and reporting the
 * exception to Crashlytics.
 */
package com.garneria.lib.core.dailyverse

import com.crashlytics.android.Crashlytics
import com.garneria.lib.core.common.controller.AsyncTasks

internal class LoadErrorListener(private val activity: DailyVersesActivity) : AsyncTasks.ErrorListener {
    override fun onErrorResponse(error: Exception?) {
        activity.showError("Error while loading daily verses!")
        Crashlytics.logException(error)
    }
}
