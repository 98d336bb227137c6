/*
 * Lists the daily verses stored in DailyVerseDatabase and lets the user delete one or open a
 * Copy/Share menu for it. Loading and deleting each run as AsyncTasks jobs. LoadVersesTask feeds
 * VersesLoadedListener, which calls setItems, and a failed load shows an error instead.
 * DeleteVerseTask is followed by ReloadListener, which calls loadVerses, so the whole list is
 * fetched again after a delete. Each row's bind fills the texts and the row menu, and the
 * activity's bindViewHolder then wires the delete button.
 */
package com.garneria.lib.core.dailyverse

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.garneria.lib.core.LayoutResources
import com.garneria.lib.core.ViewIds
import com.garneria.lib.core.common.activities.RecyclerViewActivity
import com.garneria.lib.core.common.activities.RecyclerViewActivity.ItemViewHolder
import com.garneria.lib.core.common.controller.AsyncTasks
import com.garneria.lib.core.model.DailyVerse
import java.text.SimpleDateFormat
import java.util.Locale

class DailyVersesActivity : RecyclerViewActivity<DailyVerse>() {
    /**
     * Internal so that ReloadListener can fetch the list again after a delete.
     */
    internal fun loadVerses() {
        val builder = AsyncTasks.newBuilder(LoadVersesTask(this))
        builder.setResponseListener(VersesLoadedListener(this))
        builder.setErrorListener(LoadErrorListener(this))
        builder.start()
    }

    override fun getActivityTitle(): String {
        return "Daily Verses"
    }

    /**
     * The id is the verse's date string, as DeleteClickListener passes it; a failure is only
     * logged and leaves the list unchanged.
     */
    fun deleteVerse(id: String) {
        val builder = AsyncTasks.newBuilder(DeleteVerseTask(this, id))
        builder.setResponseListener(ReloadListener(this))
        builder.setErrorListener(CrashLogErrorListener)
        builder.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadVerses()
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<DailyVerse> {
        val itemView = LayoutInflater.from(this).inflate(LayoutResources.daily_verse_cell, parent, false)
        return DailyVerseViewHolder(itemView)
    }

    /**
     * Runs after the holder's bind, so this listener replaces the EmptyClickListener that bind put
     * on the delete button.
     */
    override fun bindViewHolder(holder: ItemViewHolder<DailyVerse>?, data: DailyVerse, position: Int) {
        super.bindViewHolder(holder, data, position)
        if (holder is DailyVerseViewHolder) {
            holder.deleteButton.setOnClickListener(DeleteClickListener(this, data))
        }
    }

    class DailyVerseViewHolder(view: View) : ItemViewHolder<DailyVerse>(view) {
        private val rootView = view
        private val dateView = itemView.findViewById<TextView>(ViewIds.daily_date)
        private val titleView = itemView.findViewById<TextView>(ViewIds.daily_title)
        private val verseView = itemView.findViewById<TextView>(ViewIds.daily_verse)
        val deleteButton = itemView.findViewById<ImageView>(ViewIds.daily_delete)

        override fun bind(data: DailyVerse, position: Int) {
            dateView.text = formatDate(data.date)
            // The part before the first "-" is the title and the rest, hyphens kept, is the text.
            // For example, "John 3:16 - For God so loved" gives "John 3:16" and "For God so loved".
            val verses = data.verse.split("-", limit = 2)
            // Placeholder only; bindViewHolder sets the real delete handler right after bind
            // returns.
            deleteButton.setOnClickListener(EmptyClickListener)
            // Text with no "-" has no title; it is all shown as the verse text.
            if (verses.size > 1) {
                titleView.text = verses[0].trim()
                // With limit 2 there are at most two parts, so this join is just the second part,
                // trimmed.
                verseView.text = verses.subList(1, verses.size).joinToString(" ").trim()
            } else {
                titleView.text = ""
                verseView.text = data.verse.trim()
            }
            // The menu gets the split parts, and its dialog title is the first part, which is the
            // whole text when there is no "-".
            itemView.setOnClickListener(VerseMenuClickListener(this, verses, data))
        }

        // Relative date text, cut at the first comma
        private fun formatDate(date: String): String {
            // The date must be in yyyy-MM-dd form, or parse throws.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val mills = format.parse(date).getTime()
            // With a one-day minimum and a one-week transition, dates within the last week read as
            // relative text such as "2 days ago", and older dates read as calendar dates. A time
            // follows the comma, and the cut below drops it.
            val relativeDates = DateUtils.getRelativeDateTimeString(itemView.context, mills, DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL)
            var relativeDate = relativeDates.toString()
            if (relativeDate.contains(",")) {
                val split = relativeDate.split(",")
                relativeDate = split[0].trim()
            }
            return relativeDate
        }
    }
}
