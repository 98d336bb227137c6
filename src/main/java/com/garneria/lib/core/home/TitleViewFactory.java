/*
 * Creates the title TextViews for a ViewSwitcher: white, single line, ellipsized at the end, and
 * 26sp on tablets or 22sp otherwise, according to the isTablet boolean resource.
 */
package com.garneria.lib.core.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garneria.lib.core.BooleanResIds;

class TitleViewFactory implements ViewSwitcher.ViewFactory {
    final Homescreen homescreen;

    TitleViewFactory(final Homescreen homescreen) {
        this.homescreen = homescreen;
    }

    @Override
    public View makeView() {
        // ViewSwitcher.setFactory calls makeView for each of its two children, so both share this
        // style.
        TextView textView = new TextView(homescreen);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                homescreen.getResources().getBoolean(BooleanResIds.isTablet) ? 26 :
                        22);
        return textView;
    }
}
