/*
 * Maps an AlertDialog button press to the matching view listener and then dismisses the dialog.
 * Any other button value does nothing.
 */
package com.garneria.lib.core.dialogs;

import android.content.DialogInterface;
import android.view.View;

class ConfirmClickListener implements DialogInterface.OnClickListener {

    private final View.OnClickListener positiveListener;
    private final View.OnClickListener negativeListener;

    ConfirmClickListener(View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                if (negativeListener != null) {
                    // The view argument is null because the click comes from a dialog button, not
                    // a view.
                    negativeListener.onClick(null);
                }
                dialogInterface.dismiss();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                // The positive listener is called without a null check, so it has to be set.
                positiveListener.onClick(null);
                dialogInterface.dismiss();
                break;
        }
    }
}
