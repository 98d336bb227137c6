/*
 * Routes the titled dialog's buttons: negative dismisses, and positive calls the listener with a
 * null view.
 */
package com.garneria.lib.core.dialogs;

import android.content.DialogInterface;
import android.view.View;

class SingleClickListener implements DialogInterface.OnClickListener {

    private final View.OnClickListener listener;

    SingleClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                // No dismiss is called here, unlike the negative branch.
                listener.onClick(null);
                break;
        }
    }
}
