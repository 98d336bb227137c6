/*
 * Row click handler that opens a dialog offering Copy and Share, titled with the first dash-split
 * part of the verse. Its holder, parts and verse are public so that CopyShareListener can reach
 * the row's context and the full verse text.
 */
package com.garneria.lib.core.dailyverse

import android.support.v7.app.AlertDialog
import android.view.View
import com.garneria.lib.core.model.DailyVerse

internal class VerseMenuClickListener(val viewHolder: DailyVersesActivity.DailyVerseViewHolder, val verses: List<String>, val verse: DailyVerse) : View.OnClickListener {

    override fun onClick(v: View?) {
        val itemView = viewHolder.itemView
        val builder = AlertDialog.Builder(itemView.context)
        builder.setTitle(verses[0].trim())
        builder.setItems(kotlin.arrayOf("Copy", "Share"), CopyShareListener(this))
        builder.show()
    }
}
