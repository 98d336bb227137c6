/*
 * Creates the subtitle TextViews for a ViewSwitcher: light gray, single line, ellipsized at the
 * end, and 22sp on tablets or 18sp otherwise, according to the isTablet boolean resource.
 */
package com.garneria.lib.core.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garneria.lib.core.BooleanResIds;

class SubtitleViewFactory implements ViewSwitcher.ViewFactory {
    final Homescreen homescreen;

    SubtitleViewFactory(final Homescreen homescreen) {
        this.homescreen = homescreen;
    }

    @Override
    public View makeView() {
        // ViewSwitcher.setFactory calls makeView for each of its two children, so both share this
        // style.
        TextView textView = new TextView(homescreen);
        textView.setTextColor(Color.LTGRAY);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                homescreen.getResources().getBoolean(BooleanResIds.isTablet) ? 22 :
                        18);
        return textView;
    }
}
