/*
 * Delete button handler for a row; it asks the activity to delete the verse, using the verse's
 * date as its id.
 */
package com.garneria.lib.core.dailyverse

import android.view.View
import com.garneria.lib.core.model.DailyVerse

internal class DeleteClickListener(private val activity: DailyVersesActivity, private val verse: DailyVerse) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.deleteVerse(verse.date)
    }
}
