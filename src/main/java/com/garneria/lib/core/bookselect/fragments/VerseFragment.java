/*
 * Shows the current book and chapter as a title, with a grid of verse numbers starting at 1, for
 * picking a verse through the BibleNavigator in mcallbacks. populateViews builds the title and
 * moves the highlight to the navigator's current verse. It runs when the view is created and on
 * every OnPageChangeRefresh. VarColumnGridLayoutManager fits as many columns as the width allows.
 * Tapping a number stores it as the current verse and highlights it, without calling setNewpage.
 */
package com.garneria.lib.core.bookselect.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneria.lib.core.ColorIds;
import com.garneria.lib.core.DimensionResIds;
import com.garneria.lib.core.DrawableIds;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;

public class VerseFragment extends CommonFragment {
    private View rootView;
    private RecyclerView mgrid;
    private TextView mtitle;

    @Override
    public NestedScrollView getScrollingView() {
        return null;
    }

    /**
     * Needs mtitle and mgrid, which onCreateView sets.
     */
    private void populateViews() {
        // The chapter is kept zero-based, so it is shown plus one: a chapter index of 2 gives a
        // title like "Name - 3".
        mtitle.setText(mcallbacks.getCurrentBookName().trim() + " - " + (mcallbacks.getCurrentChapter() + 1));
        ((gridadapter) mgrid.getAdapter()).setActivated(mcallbacks.getCurrentVerse());

    }

    @Override
    public void OnPageChangeRefresh() {
        populateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.chapterversesfragment, container, false);
        mgrid = rootView.findViewById(ViewIds.numbergrid);
        mtitle = rootView.findViewById(ViewIds.booktitle);
        // The column width is a dimension resource in pixels. Unlike ChaptersFragment, this grid
        // keeps nested scrolling enabled.
        mgrid.setLayoutManager(new VarColumnGridLayoutManager(getActivity(), getActivity().getResources().getDimensionPixelSize(DimensionResIds.margin_65dp)));
        mgrid.setAdapter(new gridadapter(getActivity()));
        populateViews();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class gridadapter extends RecyclerView.Adapter<MyViewHolder> {
        Context mContext;
        int activated = 0;

        public gridadapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            // The number of verses in the current chapter, read from the navigator each time the
            // adapter asks for its count.
            return Integer.valueOf(mcallbacks.getVersesinCurrentChapter());
        }

        public void setActivated(int n) {
            activated = n;
            notifyDataSetChanged();
        }

        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Positions are zero-based and labels one-based, so position 0 shows 1.
            holder.book.setText(position + 1 + "");
            if (activated == position) {

                holder.book.setTextColor(getResources().getColor(ColorIds.white));
                // setBackground needs API 16, so older devices fall back to setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.book.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableIds.numbering_circle_bg_selected_brown));
                } else {
                    holder.book.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.numbering_circle_bg_selected_brown));
                }
            } else {
                holder.book.setTextColor(getResources().getColor(ColorIds.darkappcolor));
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    holder.book.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), DrawableIds.numbering_circle_bg_normal));
                } else {
                    holder.book.setBackground(ContextCompat.getDrawable(getActivity(), DrawableIds.numbering_circle_bg_normal));
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the tapped verse in the navigator and moves the highlight to it.
                    // Unlike the book and chapter grids, no page change is requested.
                    mcallbacks.setCurrentVerse(position);
                    setActivated(mcallbacks.getCurrentVerse());
                    setActivated(position);
                }
            });
        }

        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutResources.number_child, parent, false);
            return new MyViewHolder(itemView);
        }

    }

    /**
     * A grid whose span count comes from the available width.
     */
    public class VarColumnGridLayoutManager extends GridLayoutManager {
        private int minItemWidth;

        public VarColumnGridLayoutManager(Context context, int columnWidth) {
            super(context, 1);
            minItemWidth = columnWidth;
        }

        private void updateSpanCount() {
            // The count is the floor of width over minimum column width: 1000 pixels over 195
            // gives 5 columns. A width of 0 before measurement is raised to 1.
            int spanCount = getWidth() / minItemWidth;
            if (spanCount < 1) {
                spanCount = 1;
            }
            setSpanCount(spanCount);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            // The count is recomputed on every layout, so a change in width updates the column
            // count before children are placed.
            updateSpanCount();
            super.onLayoutChildren(recycler, state);
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView book;

        public MyViewHolder(View view) {
            super(view);
            book = view.findViewById(ViewIds.number);

        }
    }

}
