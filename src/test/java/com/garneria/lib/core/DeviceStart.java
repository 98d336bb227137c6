/*
 * Runs the app under Robolectric as a command-line preview and checks nothing. The single start
 * method opens the first screen through open, then uses the two find helpers to reach a ViewPager
 * and a view by its text. It calls run to let posted work settle after a tap, and uses print plus
 * a Canvas to report the final screen. Everything happens on Robolectric's main looper, so each
 * step idles it before looking at views. System properties steer each run, so the same code can
 * show any screen without editing.
 */
package com.garneria.lib.core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not a test: the README's start command. Starts the launcher activity that the manifest names, as a
 * device would, follows the screens it opens, swipes its pager on -Dswipe pages and taps the view
 * whose text is -Dtap (if given), then prints the texts on the screen and writes a PNG of it to
 * -Dscreen (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);
        // This find returns the first ViewPager in a depth-first walk of the window, or null when
        // the screen has none, and null skips the swipe loop.
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        // Each pass moves one page right. ViewPager keeps the index within its pages, so a swipe
        // count larger than the page count stops on the last page. Idling after each move lets
        // page fragments attach.
        for (int i = Integer.getInteger("swipe", 0); i > 0 && pager != null; i--) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An empty value, which is the default, means no tap.
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            // Matching is on the whole text of a shown TextView, so Buttons match too; the first
            // match in tree order wins.
            View target = find(activity.getWindow().getDecorView(), tap);
            if (target == null) {
                throw new IllegalStateException("nothing on the screen reads " + tap);
            }
            target.performClick();
            // This calls run rather than a single idle, so work started by the click has time to
            // post back before the next screen is checked.
            run();
            // Only one started activity is followed from here; open then follows any chain of
            // screens that it begins.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = open(next);
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; under NATIVE graphics mode, draw paints
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }

    /** Starts the activity of the intent; while it hands on to another screen at once, follows it. */
    private static Activity open(Intent intent) throws Exception {
        // The class named in the intent's component is loaded and taken through create, start and
        // resume, with this intent as its getIntent.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().visible().get();
        run();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A screen is replaced only when it is finishing and has started another; a screen that
        // starts one but stays open is kept. For example, a first screen that starts the main one
        // and finishes gives way to it, and the recursion repeats for the next screen.
        return activity.isFinishing() && next != null ? open(next) : activity;
    }

    /** Keeps the main thread running for a second, as a device's does, so background work shows. */
    private static void run() throws InterruptedException {
        // Each pass runs what is queued and then sleeps so background threads can post; twenty
        // passes of 50 ms make up the second. The final idle catches anything posted during the
        // last sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The walk is depth-first, parent before children; it returns the view itself when it is
     * already of the type, and null when nothing in the tree is.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        // Hidden views are skipped but their children are still walked. contentEquals compares
        // characters only, so styled text matches its plain string.
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(View view) {
        // isShown also checks every ancestor, so a hidden view and everything below it print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped so that only readable lines appear; each line is indented
        // two spaces under the Screen line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
