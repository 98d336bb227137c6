/*
 * Receives the loaded verses, logs their count to Crashlytics, and passes them to setItems, which
 * shows "No Items" when the list is empty.
 */
package com.garneria.lib.core.dailyverse

import com.crashlytics.android.Crashlytics
import com.garneria.lib.core.common.controller.AsyncTasks
import com.garneria.lib.core.model.DailyVerse

internal class VersesLoadedListener(private val activity: DailyVersesActivity) : AsyncTasks.ResponseListener<ArrayList<DailyVerse>> {
    override fun onResponse(response: ArrayList<DailyVerse>) {
        Crashlytics.log("DailyVersesActivity with : ${response.size} items")
        activity.setItems(response)
    }
}
