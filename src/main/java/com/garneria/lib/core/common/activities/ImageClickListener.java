package com.garneria.lib.core.common.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

/**
 * Replaces the background with the full-size drawable whose id is the clicked view's id.
 */
class ImageClickListener implements View.OnClickListener{


    final ShareVerseActivity activity;

    ImageClickListener(ShareVerseActivity activity) {
        this.activity=activity;

    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap;
        try{
            // Decoded without sampling, unlike the thumbnails, so large resources can hit
            // OutOfMemoryError; that happens before anything is recycled, so the current image
            // stays usable.
            bitmap=BitmapFactory.decodeResource(activity.getResources(), v.getId());
            // Then recycles the current bitmap, if there is one; this assumes the drawable is a
            // BitmapDrawable.
            if(activity.actualImage!=null && activity.actualImage.getDrawable()!=null) ((BitmapDrawable)activity.actualImage.getDrawable()).getBitmap().recycle();
            if(activity.actualImage!=null) activity.actualImage.setImageBitmap(bitmap);
        }catch(OutOfMemoryError error){
            Toast.makeText(activity,error.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

}
