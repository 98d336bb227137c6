/*
 * Shows a dialog where the user picks a book, chapter and verse across swipeable tabs, then
 * reports the pick as a one-based "book_chapter_verse" string. onCreate reads the starting
 * position and the verse-tab flag from the arguments, and onCreateView loads the book list in the
 * background or restores it from saved state. The three tab fragments share the selection through
 * the BibleNavigator getters and setters, which read and write the zero-based indices held here.
 * The done button formats those indices, records history and hands the result to the callback.
 */
package com.garneria.lib.core.bookselect

import android.content.Context
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garneria.lib.core.ColorIds
import com.garneria.lib.core.LayoutResources
import com.garneria.lib.core.StringResources
import com.garneria.lib.core.StyleResources
import com.garneria.lib.core.ViewIds
import com.garneria.lib.core.bookselect.fragments.BooksFragment
import com.garneria.lib.core.bookselect.fragments.ChaptersFragment
import com.garneria.lib.core.bookselect.fragments.CommonFragment
import com.garneria.lib.core.bookselect.fragments.VerseFragment
import com.garneria.lib.core.bookmarks.BookmarkDatabase
import com.garneria.lib.core.common.controller.AsyncTasks
import com.garneria.lib.core.customviews.selection.SlidingTabLayout
import com.garneria.lib.core.d.BibleNavigator
import com.garneria.lib.core.model.Book
import com.garneria.lib.core.home.service.BibleService

import java.util.concurrent.Callable

class SelectDialogFragment : DialogFragment(), ViewPager.OnPageChangeListener, BibleNavigator {
    private var viewPager: ViewPager?=null
    private var callback: BookSelectCallback?=null
    /**
     * Tab descriptors in page order; the pager adapter and the tab colorizer both index into this
     * list by page position.
     */
    private val mTabs = ArrayList<SamplePagerItem>()
    private val mbook_info = ArrayList<Book>()
    /**
     * Book, chapter and verse indices are zero-based here, while the arguments and the result
     * string are one-based.
     */
    private var mCurrentBookNumber = 0
    private var mCurrentChapterNumber = 0
    private var mCurrentVerseNumber = 0
    private var mShowVerseFragment = true
    //Real Data for ViewPager

    override fun getBooks(): ArrayList<Book> {
        return mbook_info
    }

    override fun getChaptersinCurrentBook(): Int {
        return mbook_info[mCurrentBookNumber].chapterCount
    }

    override fun getCurrentBook(): Int {
        return mCurrentBookNumber
    }

    override fun getCurrentBookName(): String {
        return mbook_info[mCurrentBookNumber].bookName
    }

    override fun getCurrentChapter(): Int {
        return mCurrentChapterNumber
    }

    override fun getCurrentVerse(): Int {
        return mCurrentVerseNumber
    }

    override fun getVersesinCurrentChapter(): String {
        // Splits the dash-separated verse field and drops trailing empty pieces, then returns the
        // piece at chapter index plus one. For example, with three pieces and chapter index 1, it
        // returns the third piece. This needs mbook_info to be loaded, because an empty list
        // throws on the index lookup.
        val verseCounts = mbook_info[mCurrentBookNumber].mVerses.split("-".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()
        return verseCounts[mCurrentChapterNumber+1]
    }
    //----------------------------------------

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A target fragment that implements the callback takes priority. Otherwise the host
        // activity must implement it, or the cast throws a ClassCastException.
        val tgtFrag = targetFragment
        if (tgtFrag is BookSelectCallback) {
            callback = tgtFrag
        } else {
            callback = activity as BookSelectCallback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, StyleResources.SelectBookDialog)

        mShowVerseFragment = arguments.getBoolean("showVerse")

        // Tabs are added in the same order that getItem maps positions to fragments, so position 0
        // is books, 1 is chapters and 2 is verses.
        mTabs.add(SamplePagerItem(
                getString(StringResources.book),
                ContextCompat.getColor(activity, ColorIds.white),
                0,
                ContextCompat.getColor(activity,ColorIds.white)
        ))
        mTabs.add(SamplePagerItem(
                getString(StringResources.chapter),
                ContextCompat.getColor(activity, ColorIds.white),
                0,
                ContextCompat.getColor(activity, ColorIds.white)
        ))
        // Without the verse tab, mTabs has two entries, so getCount never reaches position 2.
        if(mShowVerseFragment) {
            mTabs.add(SamplePagerItem(
                    getString(StringResources.verse),
                    ContextCompat.getColor(activity, ColorIds.white),
                    0,
                    ContextCompat.getColor(activity, ColorIds.white)
            ))
        }

        // The "info" argument must hold at least three numeric parts separated by underscores, or
        // parsing throws. For example, "1_2_3" becomes book 0, chapter 1, verse 2.
        val parts = arguments.getString("info").split("_".toRegex()).toTypedArray()
        mCurrentBookNumber = Integer.parseInt(parts[0]) - 1
        mCurrentChapterNumber = Integer.parseInt(parts[1]) - 1
        mCurrentVerseNumber = Integer.parseInt(parts[2]) - 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(LayoutResources.select_book_dialog_layout, container, false)

        viewPager = view.findViewById<View>(ViewIds.selectViewpager) as ViewPager
        // A limit of 2 keeps all three pages alive at once, so chapter and verse pages stay
        // attached while the user is on another tab.
        viewPager?.setOffscreenPageLimit(2)
        val slidinglayout = view.findViewById<SlidingTabLayout>(ViewIds.slidinglayout)
        slidinglayout.setOnPageChangeListener(this)

        slidinglayout.setCustomTabColorizer(object : SlidingTabLayout.TabColorizer {
            override fun getIndicatorColor(position: Int): Int {
                return mTabs[position].indicatorColor
            }
            override fun getDividerColor(position: Int): Int {
                return mTabs[position].dividerColor
            }
            override fun getUnSelctedColor(position: Int): Int {
                return mTabs[position].unselectedColor
            }
        })

        // The adapter reports zero pages until mbook_info is filled, so no tab fragment is created
        // before the books exist.
        viewPager!!.adapter = SelectionPagerAdapter(childFragmentManager)
        // On recreation, the saved indices and book list are restored directly, which overrides
        // the values parsed from the arguments and skips the background load.
        if (savedInstanceState != null) {
            mCurrentBookNumber = savedInstanceState.getInt("bk")
            mCurrentChapterNumber = savedInstanceState.getInt("Ch")
            mCurrentVerseNumber = savedInstanceState.getInt("Vr")
            mbook_info.addAll(savedInstanceState.getParcelableArrayList<Book>("complete_info"))
            slidinglayout.setViewPager(viewPager)
            viewPager!!.adapter.notifyDataSetChanged()
        } else {
            val newBible = AsyncTasks.newBuilder<ArrayList<Book>>(Callable {
                BibleService.getInstance().getBooks(activity)
            })
            newBible.setResponseListener(object : AsyncTasks.ResponseListener<ArrayList<Book>> {
                override fun onResponse(response: ArrayList<Book>) {
                    mbook_info.clear()
                    mbook_info.addAll(response)
                    // The tab strip is bound only after the data arrives, and notifyDataSetChanged
                    // then makes the pager create its pages.
                    slidinglayout.setViewPager(viewPager)
                    viewPager!!.adapter.notifyDataSetChanged()
                }
            })
            newBible.setErrorListener(object : AsyncTasks.ErrorListener {
                override fun onErrorResponse(error: Exception) {}
            })
            newBible.start()
        }

        (view.findViewById<View>(ViewIds.action_done) as FloatingActionButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Converts back to one-based numbers. For example, indices 0, 1 and 2 give
                // "1_2_3".
                val selectedBook = String.format("%1\$d_%2\$d_%3\$d", mCurrentBookNumber + 1, mCurrentChapterNumber + 1, mCurrentVerseNumber + 1)
                // Record the selection in the history in the background, with the application
                // context taken now, since the dialog is dismissed and detached before the task runs
                val appContext = activity.applicationContext
                AsyncTasks.submit(Callable<Unit> {
                        BookmarkDatabase.getInstance(appContext).insertHistory(appContext,
                                mCurrentBookNumber + 1, mCurrentChapterNumber + 1, mCurrentVerseNumber + 1)
                })

                // The callback is notified before the dialog is dismissed. Dismissing with state
                // loss allowed avoids an exception if the click arrives after state has been
                // saved.
                callback?.onBookChangeSelect(selectedBook)
                dismissAllowingStateLoss()
            }
        })
        return view
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // For a FragmentPagerAdapter, instantiateItem returns the already-attached fragment for
        // that position when it exists, so the refresh reaches the live page. This runs on every
        // scroll callback, not only when a page is settled.
        val cf = viewPager?.adapter?.instantiateItem(viewPager, position) as CommonFragment
        cf.OnPageChangeRefresh()
    }
    override fun onPageScrollStateChanged(state: Int) {
    }
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (outState != null) {
            // These keys must match the ones read back in onCreateView.
            outState.putInt("bk", mCurrentBookNumber)
            outState.putInt("Ch", mCurrentChapterNumber)
            outState.putInt("Vr", mCurrentVerseNumber)
            outState.putParcelableArrayList("complete_info", ArrayList<Book>(mbook_info))
        }
    }

    override fun setCurrentBook(newBook: Int) {
        mCurrentBookNumber = newBook
    }
    override fun setCurrentChapter(newChapter: Int) {
        mCurrentChapterNumber = newChapter
    }
    override fun setCurrentVerse(newVerse: Int) {
        mCurrentVerseNumber = newVerse
    }

    override fun setNewpage(i: Int) {
        // Lets a child fragment advance the dialog to another tab with a smooth scroll, for
        // example from books to chapters after a pick.
        viewPager!!.setCurrentItem(i, true)
    }

    //FragmentPagerAdapter for the DialogFragment
    inner class SelectionPagerAdapter//Constructor of Pager Adapter
        (var mFm: FragmentManager) : FragmentPagerAdapter(mFm) {
        // Zero pages while the book list is empty; after that, the page count follows the number
        // of tabs, which is two or three.
        override fun getCount(): Int {
            if (mbook_info.size == 0)
                return 0
            else
                return mTabs.size
        }

        override fun getItem(position: Int): Fragment? {
            when (position) {
                0 -> return BooksFragment()
                1 -> return ChaptersFragment()
                2 -> return VerseFragment()
                else -> return null
            }
        }

        override fun getPageTitle(position: Int): CharSequence {
            return mTabs[position].title
        }

        // Narrows the return type to Fragment so that onPageScrolled can cast the result without a
        // second lookup.
        override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
            return super.instantiateItem(container, position) as Fragment
        }
    }

    inner class SamplePagerItem(val title: CharSequence, val indicatorColor: Int, val dividerColor: Int, val unselectedColor: Int)

    companion object {

        @JvmOverloads
        fun newInstance(info: String, showVerse: Boolean = true): SelectDialogFragment {
            val fragment = SelectDialogFragment()
            val args = Bundle()
            args.putString("info", info)
            args.putBoolean("showVerse",showVerse)
            fragment.arguments = args
            return fragment
        }
    }

}
