/*
 * Base class for the book, chapter and verse pickers, which reach the shared selection through
 * mcallbacks.
 */
package com.garneria.lib.core.bookselect.fragments;

import android.content.Context;

import com.garneria.lib.core.common.fragments.AutoScrollFragment;
import com.garneria.lib.core.d.BibleNavigator;

public abstract class CommonFragment extends AutoScrollFragment {
    protected BibleNavigator mcallbacks;

    public abstract void OnPageChangeRefresh();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement BibleNavigator; otherwise this cast throws
        // ClassCastException on attach.
        mcallbacks = (BibleNavigator) getParentFragment();
    }

}
