/*
 * Restore confirmation handler: when Sync reports a server connection it starts downloading the
 * saved backup, otherwise it shows a retry message instead.
 */
package com.garneria.lib.core.premium;

import android.view.View;

import com.garneria.lib.core.dialogs.DialogUtils;

class RestoreClickListener implements View.OnClickListener {

    final Sync sync;

    RestoreClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override public void onClick(View view) {
        if(sync.isConnected())
            sync.downloadData();
        else
            DialogUtils.showMessageDialog(sync, "Unable to Connect Server. Try Again");
    }

}
