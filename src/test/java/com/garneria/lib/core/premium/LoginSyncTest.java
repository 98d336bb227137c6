/*
 * Walks one user through the login screen's validation, sign-up, email verification,
 * wrong-password and password-reset flows. It then goes into the sync screen to back up bookmarks,
 * cross references and highlights, and restores them after deleting them locally. Each step clicks
 * a view, idles the main looper and reads the newest dialog or toast, so the steps must run in
 * this order, since each one depends on the state of Login that the step before it left. The
 * backup alone turns AsyncTasks.synchronous off for its server call and sets it back to true
 * afterwards, the mode the rest of the test relies on.
 */
package com.garneria.lib.core.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.garneria.lib.core.StringResources;
import com.garneria.lib.core.SynchronousTasks;
import com.garneria.lib.core.ViewIds;
import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.BookmarkDetails;
import com.garneria.lib.core.model.records.CrossReference;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginSyncTest {

    @Rule
    public final SynchronousTasks tasks = new SynchronousTasks();

    /**
     * fill always types this address, so sign-up, sign-in, reset and the name shown by Sync all
     * concern the same account.
     */
    private static final String EMAIL = "reader@example.com";

    @Before
    public void setUp() {
        // Made before each test; mkdirs returns false without error when the folder already
        // exists, so it can be called again on later runs.
        new File(Environment.getExternalStorageDirectory(), "NivBible").mkdirs();
    }

    @Test
    public void signUpVerifySignInThenBackUpAndRestore() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        idle();
        // Clicking login with nothing filled in hits the empty-field check before any account
        // call.
        click(login, ViewIds.login_button);
        assertEquals("Email and Password cannot be empty", dialogMessage());

        click(login, ViewIds.sign_up_button);
        // The mismatched pair checks the confirmation rule before any account is created.
        fill(login, "secret1", "secret2");
        click(login, ViewIds.login_button);
        assertEquals("Password and Confirm Password should match.", dialogMessage());
        fill(login, "secret1", "secret1");
        click(login, ViewIds.login_button);
        // A successful sign-up of an unverified account swaps the login content for the
        // verification layout.
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.email_verification_layout).getVisibility());
        assertEquals(View.GONE, login.findViewById(ViewIds.login_content).getVisibility());

        // Signing out returns to the sign-in form, where the wrong password is checked against the
        // account created above.
        click(login, ViewIds.sign_out);
        fill(login, "wrong12", "");
        click(login, ViewIds.login_button);
        assertEquals("The password is wrong for this account.", dialogMessage());

        click(login, ViewIds.forgot_password_button);
        // In reset mode only the email is read, so both passwords are left empty.
        fill(login, "", "");
        click(login, ViewIds.login_button);
        assertEquals("Mail Sent. Please Follow Instructions in the Mail to Reset Password.", dialogMessage());

        // Marking the account verified is what lets the following sign-in go on to Sync instead of
        // the verification layout.
        FirebaseAuth.setEmailVerified(EMAIL);
        click(login, ViewIds.back_button);
        fill(login, "secret1", "");
        click(login, ViewIds.login_button);
        // Login starts Sync rather than showing it itself; the captured intent is replayed so that
        // Sync gets the same extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Sync.class.getName(), next.getComponent().getClassName());

        Sync sync = Robolectric.buildActivity(Sync.class, next).setup().get();
        assertEquals("LoggedIn as : " + EMAIL, ((TextView) sync.findViewById(ViewIds.user)).getText().toString());

        // Records are written straight to the database, so the backup has one record of each kind
        // to carry.
        BookmarkDatabase database = BookmarkDatabase.getInstance(sync);
        database.insertBookmark(bookmark(1, 1, 1, "In the beginning"));
        database.insertBookmark(bookmark(2, 3, 4, "A second verse"));
        CrossReference reference = new CrossReference();
        reference.fromBook = 1;
        reference.fromChapter = 1;
        reference.fromVerse = 1;
        reference.toBook = 2;
        reference.toChapter = 3;
        reference.toVerse = 4;
        reference.fromVerseText = "In the beginning";
        database.insertCrossReference(reference);
        BookmarkDetails highlight = new BookmarkDetails();
        highlight.bookNumber = 1;
        highlight.chapter = 2;
        highlight.verse = 3;
        highlight.startOffset = 1;
        database.insertHighlight(highlight);

        // The backup waits for the server's answer on a worker thread, as on a device.
        AsyncTasks.synchronous = false;
        click(sync, ViewIds.upload_data);
        confirm();
        // Polls for up to 200 × 10 ms, about 2 seconds, idling each time so the worker's answer
        // can close the progress dialog. If it never closes, the dialog assertion below fails
        // instead of the test hanging.
        for (int i = 0; i < 200 && sync.progressDialog.isShowing(); i++) {
            Thread.sleep(10);
            idle();
        }
        // Restored before the download, which the test expects to finish within the click and
        // confirm.
        AsyncTasks.synchronous = true;
        assertEquals("Back Up is Successful.", dialogMessage());

        // Every local record is deleted, so the counts after the download can only come from the
        // server copy.
        for (Bookmark bookmark : database.getAllBookmarks()) database.deleteBookmark(bookmark);
        database.deleteCrossReference(reference);
        database.deleteHighlight(highlight);
        assertTrue(database.getAllBookmarks().isEmpty());

        click(sync, ViewIds.download_data);
        confirm();
        assertEquals("Your data is downloaded from server Successfully.", ShadowToast.getTextOfLatestToast());
        List<Bookmark> bookmarks = database.getAllBookmarks();
        // The test expects the restored bookmarks in the order they were inserted, so index 1 is
        // the second verse.
        assertEquals(2, bookmarks.size());
        assertEquals("A second verse", bookmarks.get(1).verseText);
        assertEquals(4, database.getAllCrossReferences().get(0).toVerse);
        assertEquals(3, database.getAllHighlights().get(0).verse);
        // The restore ends with a broadcast of the receiver_key action. The last broadcast is
        // taken because earlier steps may have sent others, and its key extra must be 4; -1 is
        // what a missing extra would give.
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent reload = broadcasts.get(broadcasts.size() - 1);
        assertEquals(sync.getString(StringResources.receiver_key), reload.getAction());
        assertEquals(4, reload.getIntExtra("key", -1));
    }

    private static Bookmark bookmark(int book, int chapter, int verse, String text) {
        Bookmark bookmark = new Bookmark();
        bookmark.book = book;
        bookmark.chapter = chapter;
        bookmark.verse = verse;
        bookmark.verseText = text;
        bookmark.version = "1";
        bookmark.colorIndex = 2;
        return bookmark;
    }

    /** Types the e-mail and the given passwords; Login clears the fields on every mode change. */
    private static void fill(Login login, String password, String confirmPassword) {
        ((TextView) login.findViewById(ViewIds.email)).setText(EMAIL);
        ((TextView) login.findViewById(ViewIds.password)).setText(password);
        ((TextView) login.findViewById(ViewIds.confirm_password)).setText(confirmPassword);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Presses the positive button of the newest dialog; the cast requires that dialog to be the
     * support AlertDialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Fails first if the newest dialog was already dismissed, so a message left over from an
     * earlier step cannot pass.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
