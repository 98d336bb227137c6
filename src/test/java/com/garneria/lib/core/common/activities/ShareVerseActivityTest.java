/*
 * Tests ShareVerseActivity's choice of background and its Done action. The first test shows Done
 * refusing without a background, then a thumbnail tap followed by Done writing a JPEG to external
 * storage and starting a share chooser for it. The second test returns a gallery result through a
 * cursor built in the test, and checks that the picked picture becomes the background. NATIVE
 * graphics mode makes bitmaps hold real pixels, so the written file has a real size and real
 * content.
 */
package com.garneria.lib.core.common.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import com.garneria.lib.core.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareVerseActivityTest {

    @Test
    public void doneWritesJpegAndSharesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVerseActivity.class)
                .putExtra("info", "Origins 1:2 Morning light fell on the stones of the garden wall.");
        ShareVerseActivity activity = Robolectric.buildActivity(ShareVerseActivity.class, intent).setup().get();

        // No background yet.
        shadowOf(activity).clickMenuItem(ViewIds.done);
        assertEquals("Please Select An Image First", ShadowToast.getTextOfLatestToast());
        // With no background chosen, Done starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A thumbnail sets the background, then Done writes and offers the picture.
        activity.innerLayout.getChildAt(0).performClick();
        // Child 0 of innerLayout is a thumbnail, and clicking it set the background just before
        // this Done.
        shadowOf(activity).clickMenuItem(ViewIds.done);

        // The started intent is a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture reaches other apps through a content uri, not a file uri.
        assertEquals("content", uri.getScheme());

        // Exactly one file exists, so Done wrote once and the earlier refusal wrote nothing.
        File[] files = new File(Environment.getExternalStorageDirectory(), "NivBible/share").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        // ImageIO reads the JPEG on the JVM side, apart from Android's decoder; 960 by 720 is the
        // size Done writes.
        BufferedImage image = ImageIO.read(files[0]);
        assertEquals(960, image.getWidth());
        assertEquals(720, image.getHeight());
    }

    @Test
    public void galleryPictureIsTheFirstBackground() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareVerseActivity.class)
                .putExtra("info", "Origins 1:1");
        ShareVerseActivity activity = Robolectric.buildActivity(ShareVerseActivity.class, intent).setup().get();
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        // A 40 by 30 PNG is written so its width can be recognised after loading.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's answer: one row whose path column holds the picture.
        Uri picked = Uri.parse("content://gallery/images/7");
        // Queries on that uri get this cursor: every column name maps to index 0, and every string
        // read returns the file path.
        shadowOf(activity.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndexOrThrow(String column) { return 0; }
            @Override public String getString(int column) { return picture.getPath(); }
            @Override public void close() { }
        });

        // The last child of innerLayout opens the gallery pick.
        activity.innerLayout.getChildAt(activity.innerLayout.getChildCount() - 1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // receiveResult delivers the picked uri as though the gallery had returned RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // A width of 40 shows the activity went from the uri to the path to the file and now
        // displays that picture.
        assertEquals(40, ((BitmapDrawable) activity.actualImage.getDrawable()).getBitmap().getWidth());
    }
}
