/*
 * Click listener that does nothing; it clears any earlier handler left on a reused row.
 */
package com.garneria.lib.core.dailyverse

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {}
}
