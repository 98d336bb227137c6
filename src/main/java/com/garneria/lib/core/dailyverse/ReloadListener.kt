/*
 * After a delete completes, reloads the whole list so the removed verse disappears.
 */
package com.garneria.lib.core.dailyverse

import com.garneria.lib.core.common.controller.AsyncTasks

internal class ReloadListener(private val activity: DailyVersesActivity) : AsyncTasks.ResponseListener<Unit> {
    override fun onResponse(response: Unit?) {
        activity.loadVerses()
    }
}
