/*
 * Click handler that launches the system image picker from the ShareVerseActivity it holds.
 */
package com.garneria.lib.core.common.activities;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the gallery picker; the picked image comes back in ShareVerseActivity.onActivityResult.
 */
class ImagePickListener implements View.OnClickListener{

    final ShareVerseActivity activity;

    ImagePickListener(ShareVerseActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the value onActivityResult must match to know the result is the picked
        // image.
        activity.startActivityForResult(intent,1);
    }
}
