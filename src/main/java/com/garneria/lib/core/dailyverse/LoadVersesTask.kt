/*
 * Background job that reads every verse from DailyVerseDatabase; the builder hands the list to its
 * response listener.
 */
package com.garneria.lib.core.dailyverse

import com.garneria.lib.core.model.DailyVerse
import java.util.concurrent.Callable

internal class LoadVersesTask(private val activity: DailyVersesActivity) : Callable<ArrayList<DailyVerse>> {
    override fun call(): ArrayList<DailyVerse> {
        return DailyVerseDatabase.getInstance(activity).getAllVerses()
    }
}
