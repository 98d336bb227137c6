/*
 * Backup confirmation handler: when Sync reports a server connection it starts the upload,
 * otherwise it shows a retry message instead.
 */
package com.garneria.lib.core.premium;

import android.view.View;

import com.garneria.lib.core.dialogs.DialogUtils;

class BackupClickListener implements View.OnClickListener {

    final Sync sync;

    BackupClickListener(Sync sync) {
        this.sync = sync;
    }

    @Override public void onClick(View view) {
        if(sync.isConnected())
            sync.uploadData();
        else
            DialogUtils.showMessageDialog(sync, "Unable to Connect Server. Try Again");
    }
}
