/*
 * Lists the verse strings of one topic, taken from the "title" and "verses" extras that
 * TopicsActivity's holder puts on its intent. onCreate passes the verses to the
 * RecyclerViewActivity base, whose rows are built by VerseHolder. Tapping a row opens a Copy or
 * Share choice.
 */
package com.garneria.lib.core.topics

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.garneria.lib.core.LayoutResources
import com.garneria.lib.core.ViewIds
import com.garneria.lib.core.common.activities.RecyclerViewActivity
import com.garneria.lib.core.dialogs.DialogUtils

class TopicVersesActivity : RecyclerViewActivity<String>() {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<String> {
        val view = LayoutInflater.from(this).inflate(LayoutResources.topic_cell, parent, false)
        return VerseHolder(view)
    }

    override fun getActivityTitle(): String {
        // The launching intent must carry a "title" extra.
        return intent.getStringExtra("title")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val verses = intent.getStringArrayListExtra("verses")
        setItems(verses)
    }

    class VerseHolder(private val view: View) : ItemViewHolder<String>(view) {
        private val title = itemView.findViewById<TextView>(ViewIds.topic_title)
        private val subTitle = itemView.findViewById<TextView>(ViewIds.topic_verse)
        private val id = itemView.findViewById<TextView>(ViewIds.topic_id)


        override fun bind(data: String, position: Int) {
            title.text = data
            // The second text line of the shared topic_cell layout is hidden, since a verse row
            // has only one line.
            subTitle.visibility = View.GONE
            // Rows are numbered from one, so position 0 shows "1".
            id.text = (position + 1).toString() + ""
            itemView.setOnClickListener {
                val context = itemView.context
                val ad = AlertDialog.Builder(context)
                // The tapped index, 0 for Copy and 1 for Share, is passed with the verse text to
                // DialogUtils.shareVerse.
                ad.setItems(listOf("Copy", "Share").toTypedArray()) { dialog, i ->
                    dialog.dismiss()
                    DialogUtils.shareVerse(itemView.context, i, data)
                }
                ad.show()
            }
        }

    }
}
