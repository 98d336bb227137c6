/*
 * Handles a choice in a verse's Copy/Share dialog: it closes the dialog, then passes the chosen
 * index and the full verse text to DialogUtils.shareVerse.
 */
package com.garneria.lib.core.dailyverse

import android.content.DialogInterface
import com.garneria.lib.core.dialogs.DialogUtils

internal class CopyShareListener(private val parent: VerseMenuClickListener) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        dialog.dismiss()
        val itemView = parent.viewHolder.itemView
        DialogUtils.shareVerse(itemView.context, id, parent.verse.verse)
    }
}
