/*
 * Plain TextView subclass that adds no behaviour. Each constructor passes its arguments straight
 * through, so XML inflation and styles work as they do for TextView.
 */
package com.garneria.lib.core.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView used for the history sheet's day headers; its shadow comes from the layout's
 * shadow attributes.
 */
public class ShadowTextView extends TextView {

    public ShadowTextView(Context context) {
        super(context);
    }

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
