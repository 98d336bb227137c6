/*
 * Shows the reader's history in a full-height bottom sheet, with rows grouped under sticky headers
 * that each cover one calendar day. setupDialog builds the views and the HistoryAdapter, then
 * calls loadHistory. loadHistory reads BookmarkDatabase in the background and switches between the
 * progress, list and empty views. Tapping a row saves it to history again, passes its
 * book_chapter_verse code to the host when the host implements BookSelectCallback, and dismisses
 * the sheet. Deleting a row removes it from the database and from the list, and emptying the list
 * reloads history.
 */
package com.garneria.lib.core.bottomsheet

import android.app.Dialog
import android.content.Context
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.garneria.lib.core.R
import com.garneria.lib.core.bookmarks.BookmarkDatabase
import com.garneria.lib.core.bookselect.BookSelectCallback
import com.garneria.lib.core.common.controller.AsyncTasks
import com.garneria.lib.core.customviews.EmptyRecyclerView
import com.garneria.lib.core.customviews.ShadowTextView
import com.garneria.lib.core.model.records.HistoryInfo
import com.garneria.lib.core.divider.DividerDecoration
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Callable

class HistoryBottomSheet : BottomSheetDialogFragment() {

    /**
     * These views stay null until setupDialog runs, so every helper checks them and does nothing
     * before then.
     */
    private var recyclerView: RecyclerView? = null
    private var progressBar: ProgressBar? = null
    private var emptyView: LinearLayout? = null

    var adapter: HistoryAdapter? = null
        private set

    /**
     * Set only in onAttach, and only when the host context implements BookSelectCallback;
     * otherwise a chosen row just dismisses the sheet.
     */
    var callback: BookSelectCallback? = null
        private set

    /**
     * Hides the empty view in both states, so showLoading(false) always reveals the list, and
     * showEmptyState must be called after it to show the empty view instead.
     */
    fun showLoading(loading: Boolean) {
        if (progressBar != null) {
            progressBar!!.visibility = if (loading) View.VISIBLE else View.GONE
        }
        if (recyclerView != null) {
            recyclerView!!.visibility = if (loading) View.GONE else View.VISIBLE
        }
        if (emptyView != null) {
            emptyView!!.visibility = View.GONE
        }
    }

    fun loadHistory() {
        showLoading(true)
        // The query runs through AsyncTasks. Both listeners clear the loading state first, and
        // they only touch the list or the empty view while the fragment is not detached.
        AsyncTasks.newBuilder(Callable { BookmarkDatabase.getInstance(activity).history })
                .setResponseListener(object : AsyncTasks.ResponseListener<List<HistoryInfo>> {
                    override fun onResponse(history: List<HistoryInfo>?) {
                        showLoading(false)
                        if (!isDetached) {
                            // Null and empty results are treated alike and show the empty view; a
                            // non-empty result replaces the adapter's items.
                            if (history != null && !history.isEmpty()) {
                                if (adapter != null) {
                                    adapter!!.setHistory(history)
                                }
                            } else {
                                showEmptyState()
                            }
                        }
                    }
                })
                .setErrorListener(object : AsyncTasks.ErrorListener {
                    override fun onErrorResponse(exception: Exception?) {
                        showLoading(false)
                        if (!isDetached) {
                            // A failed query also ends in the empty view, the same as an empty
                            // result.
                            showEmptyState()
                        }
                    }
                })
                .start()
    }

    fun showEmptyState() {
        if (progressBar != null) {
            progressBar!!.visibility = View.GONE
        }
        if (recyclerView != null) {
            recyclerView!!.visibility = View.GONE
        }
        if (emptyView != null) {
            emptyView!!.visibility = View.VISIBLE
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)

        if (context is BookSelectCallback) {
            callback = context
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        // The content view gets the full display height in pixels. Together with the expanded
        // state set below, this makes the sheet open at full size.
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels

        val contentView = View.inflate(context, R.layout.history_bottomsheet, null)

        dialog.setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))

        recyclerView = contentView.findViewById<EmptyRecyclerView>(R.id.recycler_view)
        progressBar = contentView.findViewById<ProgressBar>(R.id.loading)
        emptyView = contentView.findViewById<LinearLayout>(R.id.emptyView)

        // The cast requires the sheet container to sit in a CoordinatorLayout. Its margins are set
        // to padding_left_right on both sides and to zero at the top and bottom.
        val parent = contentView.parent as View

        val layoutParams = parent.layoutParams
        layoutParams as CoordinatorLayout.LayoutParams
        val left = resources.getDimensionPixelSize(R.dimen.padding_left_right)
        val top = 0
        val right = resources.getDimensionPixelSize(R.dimen.padding_left_right)
        val bottom = 0
        layoutParams.setMargins(left, top, right, bottom)
        parent.layoutParams = layoutParams

        // Wraps the host callback: a row tap forwards the verse code and then dismisses with
        // dismissAllowingStateLoss, which does not throw if the activity has already saved its
        // state.
        adapter = HistoryAdapter(activity, object : BookSelectCallback {
            override fun onBookChangeSelect(shortCode: String?) {
                if (callback != null) {
                    callback!!.onBookChangeSelect(shortCode)
                }
                dismissAllowingStateLoss()
            }
        }, View.OnClickListener {
            loadHistory()
        })
        if (recyclerView != null) {
            recyclerView!!.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        if (recyclerView != null) {
            recyclerView!!.adapter = adapter
        }

        // The decoration groups rows by getHeaderId. The observer below clears its cached headers
        // on every notifyDataSetChanged, which both setHistory and deletes call, so the headers
        // match the new rows.
        val headerDecoration = StickyRecyclerHeadersDecoration(adapter)
        if (recyclerView != null) {
            recyclerView!!.addItemDecoration(headerDecoration)
        }
        if (recyclerView != null) {
            recyclerView!!.addItemDecoration(DividerDecoration(activity.applicationContext, ContextCompat.getDrawable(activity, R.drawable.divider)))
        }

        if (adapter != null) {
            adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    headerDecoration.invalidateHeaders()
                }
            })
        }

        contentView.findViewById<View>(R.id.action_cancel).setOnClickListener { dismiss() }

        val itemTouchListener = StickyRecyclerHeadersTouchListener(recyclerView, headerDecoration)
        // Header taps are handled with an empty callback, so they do nothing.
        itemTouchListener.setOnHeaderClickListener(object : StickyRecyclerHeadersTouchListener.OnHeaderClickListener {
            override fun onHeaderClick(view: View?, position: Int, id: Long) {
            }
        })
        if (recyclerView != null) {
            recyclerView!!.addOnItemTouchListener(itemTouchListener)
        }

        // The expanded state makes the sheet open fully instead of at its peek height.
        val sheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        loadHistory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Owns the row list shown in the sheet. setHistory replaces the list, deleting a row removes
     * that entry, and each change calls notifyDataSetChanged.
     */
    class HistoryAdapter(private val context: Context, val callback: BookSelectCallback?, val clickListener: View.OnClickListener?) : RecyclerView.Adapter<HistoryViewHolder>(), StickyRecyclerHeadersAdapter<HeaderViewHolder> {
        val items: ArrayList<HistoryInfo>

        init {
            items = ArrayList()
        }

        override fun onCreateViewHolder(parent: ViewGroup?, i: Int): HistoryViewHolder {
            val inflater = LayoutInflater.from(parent?.context)
            val view = inflater.inflate(R.layout.history_cell, parent, false)

            return HistoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder?, position: Int) {
            if (holder == null) return

            val history = items[position]
            // Example: bookName "Genesis", chapNum 1 and verseNum 3 give the title "Genesis - 1 :
            // 3".
            holder.titleView.text = (history.bookName?.trim() + " - " + history.chapNum + " : " + history.verseNum)
            holder.verseView.text = history.verse?.trim()

            holder.itemView.setOnClickListener {
                // Builds the code passed to the host in the form book_chapter_verse; for example,
                // bookNum 1, chapNum 3 and verseNum 16 give "1_3_16".
                val verseShortCode = String.format("%1\$d_%2\$d_%3\$d", history.bookNum, history.chapNum, history.verseNum)

                // Save to History
                AsyncTasks.submit(Callable<Unit> {
                    BookmarkDatabase.getInstance(holder.itemView.context)
                            .insertHistory(holder.itemView.context, history.bookNum, history.chapNum, history.verseNum)
                })

                // Do The Navigation
                if (callback != null) {
                    callback.onBookChangeSelect(verseShortCode)
                }
            }

            // The row leaves the list at once while the database delete runs in the background.
            // When the list becomes empty, clickListener receives the delete button's view.
            holder.deleteButton.setOnClickListener { view ->
                AsyncTasks.submit(Callable<Unit> {
                    BookmarkDatabase.getInstance(holder.itemView.context)
                            .deleteHistory(history)
                })

                items.remove(history)
                notifyDataSetChanged()

                if (items.isEmpty()) {
                    if (clickListener != null) {
                        clickListener.onClick(view)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Truncates the row's timestamp to local midnight, so rows from the same calendar day
         * share one ID and one header; for example, entries at 09:10 and 21:45 on the same day map
         * to the same value.
         */
        override fun getHeaderId(position: Int): Long {
            val date = Calendar.getInstance()
            date.time = Date(items[position].date)

            date.set(Calendar.HOUR_OF_DAY, 0)
            date.set(Calendar.MINUTE, 0)
            date.set(Calendar.SECOND, 0)
            date.set(Calendar.MILLISECOND, 0)

            Log.d("Robin", "Position = $position    Time Id = ${date.timeInMillis}")

            return date.timeInMillis
        }

        override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderViewHolder {
            val inflater = LayoutInflater.from(parent?.context)
            val view = inflater.inflate(R.layout.history_cell_header, parent, false)

            return HeaderViewHolder(view)
        }

        /**
         * Shows " - " when the position is outside the list, and the row's relative day otherwise.
         */
        override fun onBindHeaderViewHolder(holder: HeaderViewHolder?, position: Int) {
            var item: HistoryInfo? = null

            if (position < items.size) {
                item = items[position]
            }

            if (holder?.headerText != null) {
                holder.headerText.text = " - "
            }

            if (item != null) {
                if (holder?.headerText != null) {
                    holder.headerText.text = formatRelativeTime(item.date)
                }
            }
        }

        fun setHistory(his: List<HistoryInfo>) {
            items.clear()
            items.addAll(his)
            notifyDataSetChanged()
        }

        /**
         * Asks DateUtils for a relative string with day resolution that switches to an absolute
         * date past one week. It then keeps only the text before the first comma, so a result such
         * as "2 days ago, 14:05" becomes "2 days ago".
         */
        private fun formatRelativeTime(dateTime: Long): String {
            var relativeDateTimeString = DateUtils.getRelativeDateTimeString(context, dateTime,
                    DateUtils.DAY_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, DateUtils.FORMAT_ABBREV_ALL).toString()
            if (relativeDateTimeString.contains(",")) {
                val str = relativeDateTimeString.split(",")
                relativeDateTimeString = str[0].trim()
            }
            return relativeDateTimeString
        }

    }

    /**
     * Looks up its views once, when the holder is created, so binding only sets text and
     * listeners.
     */
    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView = itemView.findViewById<TextView>(R.id.history_title)
        val verseView = itemView.findViewById<TextView>(R.id.history_verse)
        val deleteButton = itemView.findViewById<ImageView>(R.id.history_delete)
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerText = itemView.findViewById<ShadowTextView>(R.id.header_text)
    }
}
