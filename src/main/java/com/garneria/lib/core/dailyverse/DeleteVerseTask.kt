/*
 * Background job that removes the verse with the given id from DailyVerseDatabase and returns
 * nothing.
 */
package com.garneria.lib.core.dailyverse

import java.util.concurrent.Callable

internal class DeleteVerseTask(private val activity: DailyVersesActivity, private val verseId: String) : Callable<Unit> {
    override fun call() {
        val database = DailyVerseDatabase.getInstance(activity)
        database.deleteVerse(verseId)
    }

}
