/*
 * Supplies a ViewPager with one ChapterFragment per entry of a position-to-title map. setTitles
 * replaces the map's contents and notifies the pager, getCount is the map's size, and getItem and
 * getPageInfo both look up a title using the page position as the key.
 */
package com.garneria.lib.core.home.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.garneria.lib.core.home.ChapterFragment;

import java.util.LinkedHashMap;

public class ChapterPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Keys are expected to be page positions 0 to size-1; a missing key yields a null title for
     * that page.
     */
    private LinkedHashMap<Integer, String> titles = new LinkedHashMap<>();
    public ChapterPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    public void setTitles(LinkedHashMap<Integer, String> titles) {
        // A null argument keeps the current titles, but the pager is still notified.
        if( titles != null){
            this.titles.clear();
            this.titles.putAll(titles);
        }

        notifyDataSetChanged();
    }

    public String getPageInfo(int position){
        return titles.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        String title = titles.get(position);
        return ChapterFragment.newInstance(title);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int pos) {
       return super.instantiateItem(container, pos);
    }

    /**
     * This is the adapter's own map, not a copy, so callers who change it must trigger a refresh
     * themselves.
     */
    public LinkedHashMap<Integer, String> getTitles() {
        return titles;
    }
}
