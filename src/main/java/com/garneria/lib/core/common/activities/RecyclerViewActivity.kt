/*
 * Base screen that shows one vertical list of items of type T under a toolbar, or an error text in
 * place of that list. onCreate inflates the layout, sets up the action bar with an up button and
 * the subclass title, and attaches an ItemAdapter, a linear layout manager and an inset divider.
 * The adapter holds the items but asks the activity for view types, for new view holders and for
 * binding, so a subclass supplies createViewHolder and can extend bindViewHolder. setItems
 * replaces the whole list and switches between the list and the error view, and it only fills the
 * list once onCreate has created the adapter.
 */
package com.garneria.lib.core.common.activities

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garneria.lib.core.DimensionResIds
import com.garneria.lib.core.DrawableIds
import com.garneria.lib.core.LayoutResources
import com.garneria.lib.core.ViewIds
import com.garneria.lib.core.divider.DividerDecoration

abstract class RecyclerViewActivity<T> : BaseActivity() {

    /**
     * Created in onCreate and null until then; the ?. calls in setItems skip the list update while
     * it is null.
     */
    var adapter: ItemAdapter<T>? = null
        private set
    private var layoutManager: LinearLayoutManager? = null


    abstract fun getActivityTitle(): String

    /**
     * View holder bound to one item of the list.
     */
    abstract class ItemViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun bind(data: T, position: Int)
    }

    /**
     * Adapter that leaves creating and binding its view holders to the owning activity.
     * @param <E> type of the listed items
    </E> */
    class ItemAdapter<E>(private val activity: RecyclerViewActivity<E>) : RecyclerView.Adapter<ItemViewHolder<E>>() {

        val items = ArrayList<E>()

        /**
         * The activity's getItemViewType is final and returns 0 for every position, so all rows
         * share one view type.
         */
        override fun getItemViewType(position: Int): Int {
            return activity.getItemViewType(position)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Hands the item at this position to the activity together with the holder, so the
         * activity never reads items itself.
         */
        override fun onBindViewHolder(holder: ItemViewHolder<E>, position: Int) {
            activity.bindViewHolder(holder, items[position], position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<E> {
            return activity.createViewHolder(parent, viewType)
        }
    }

    abstract fun createViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<T>

    /**
     * Open so a subclass can add per-row wiring after the default bind; a null holder is skipped.
     */
    open fun bindViewHolder(holder: ItemViewHolder<T>?, data: T, position: Int) {
        holder?.bind(data, position)
    }

    /**
     * setItems reverses this by showing the list again and hiding the error text.
     */
    fun showError(error: String) {
        findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.GONE
        findViewById<TextView>(ViewIds.errorView).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.errorView).text = error
    }

    fun getItemViewType(position: Int): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.recyclerview_activity)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeButtonEnabled(true)
        supportActionBar!!.title = getActivityTitle()

        adapter = ItemAdapter(this)
        layoutManager = LinearLayoutManager(this)

        findViewById<RecyclerView>(ViewIds.recycler_view).layoutManager = layoutManager!!
        findViewById<RecyclerView>(ViewIds.recycler_view).adapter = adapter
        val dividerDecoration = DividerDecoration(this, ContextCompat.getDrawable(this, DrawableIds.divider))
        // The left inset comes from the margin_56dp dimension, so each divider starts that far in
        // from the left edge.
        dividerDecoration.setLeftInset(resources.getDimensionPixelOffset(DimensionResIds.margin_56dp))
        findViewById<RecyclerView>(ViewIds.recycler_view).addItemDecoration(dividerDecoration)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * reach the screen. notifyDataSetChanged then redraws every row. The list is shown first and
     * the error only when the new list is empty, so passing an empty list shows "No Items". If the
     * adapter is null, itemCount is null, which is not 0, so no error is shown.
     */
    fun setItems(items: ArrayList<T>) {
        adapter?.items?.clear()
        adapter?.items?.addAll(items)
        adapter?.notifyDataSetChanged()

        findViewById<RecyclerView>(ViewIds.recycler_view).visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.errorView).visibility = View.GONE
        if (adapter?.itemCount == 0) {
            showError("No Items")
        }
    }
}
