/*
 * Small Android helpers: the app's label as the launcher shows it, and a dialog with one button.
 */
package com.garneria.lib.linkshare.invites

import android.app.Activity
import android.app.AlertDialog
import android.content.Context

object Utils {

    fun getApplicationName(context: Context): String =
            context.packageManager.getApplicationLabel(context.applicationInfo).toString()

    fun openDialog(context: Activity, title: String, message: String) {
        // The dialog is built and shown in one chain; the OK button has no listener, so it only
        // dismisses the dialog.
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }
}
