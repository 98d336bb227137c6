/*
 * Closes the bookmark dialog when Cancel is pressed and reports nothing.
 */
package com.garneria.lib.core.dialogs;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View view) {
        dialog.dismiss();
    }
}
