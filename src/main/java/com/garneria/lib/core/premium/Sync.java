/*
 * Backs up and restores the signed-in user's bookmarks, cross references and highlights under
 * userdata, then the user id, then a package key, in the Firebase Realtime Database. Each of the
 * two buttons opens a confirm dialog whose Continue listener checks isConnected and then calls
 * uploadData or downloadData. Upload reads all three record lists from BookmarkDatabase and writes
 * them on a background task. Download reads the node once and hands it to DownloadDataListener,
 * which fills the local database. The progress dialog, the key names and the reference fields are
 * package visible so those helper listeners can use them.
 */
package com.garneria.lib.core.premium;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.garneria.lib.core.bookmarks.BookmarkDatabase;
import com.garneria.lib.core.dialogs.DialogUtils;
import com.garneria.lib.core.common.activities.BaseActivity;
import com.garneria.lib.core.common.controller.AsyncTasks;
import com.garneria.lib.core.model.records.Bookmark;
import com.garneria.lib.core.model.records.CrossReference;
import com.garneria.lib.core.model.records.BookmarkDetails;
import com.garneria.lib.core.LayoutResources;
import com.garneria.lib.core.ViewIds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Backs up the user's bookmarks, cross references and highlights to Firebase and restores them.
 */
public class Sync extends BaseActivity{

    /**
     * Root node for all users' data; each backup sits below it under userId and then packageKey.
     */
    private static String USER_DATA_PATH = "userdata";

    private FirebaseAuth auth;
    FirebaseDatabase database;
    DatabaseReference dataReference;

    String userId;
    /**
     * The package name with dots turned into underscores, so a.b.c becomes a_b_c, because Realtime
     * Database keys may not contain '.'. It keeps each app's backup apart under the same user.
     */
    String packageKey;

    private AppCompatButton uploadButton;
    private AppCompatButton downloadButton;

    ProgressDialog progressDialog;

    /**
     * Child names shared by uploadData and DownloadDataListener. After a rename, backups already
     * stored under the old name are no longer found.
     */
    static String bookmarksKey = "bookmarks";
    static String crossReferencesKey = "crossreferences";
    static String highlightsKey = "highlightinfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.sync_layout);


        AppBarLayout layout = findViewById(ViewIds.main_appbar);
        // Same half-screen app bar as the login screen, so a 1920 px screen gives a 960 px bar.
        float height = getResources().getDisplayMetrics().heightPixels;
        ((CoordinatorLayout.LayoutParams)layout.getLayoutParams()).height = (int) (height/2);
        Toolbar toolbar = findViewById(ViewIds.main_toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Backup");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        initButtons();
        auth = FirebaseAuth.getInstance();

        database = FirebaseDatabase.getInstance();

        dataReference = database.getReference(USER_DATA_PATH);
        // Assumes a signed-in user. With none, getCurrentUser returns null and this line throws.
        userId = auth.getCurrentUser().getUid();
        packageKey = getApplicationContext().getPackageName().replace(".","_");

        progressDialog = new ProgressDialog(this);
        // It is not cancellable, so each upload and download path dismisses it on both success and
        // failure.
        progressDialog.setCancelable(false);

        ((TextView)findViewById(ViewIds.user)).setText("LoggedIn as : "+auth.getCurrentUser().getEmail());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void initButtons(){
        uploadButton = findViewById(ViewIds.upload_data);

        // Nothing is uploaded until Continue is pressed in the confirm dialog.
        uploadButton.setOnClickListener(view -> DialogUtils.showConfirmDialog(Sync.this,
                "This action will overwrite your previous backup. Are you sure you want to continue ?",
                "Continue", new BackupClickListener(Sync.this),
                    null));

        downloadButton = findViewById(ViewIds.download_data);

        downloadButton.setOnClickListener(view ->
        DialogUtils.showConfirmDialog(Sync.this,
                "This action will download your recent backup. Are you sure you want to continue ?",
                "Continue", new RestoreClickListener(Sync.this),
                    null));
    }



    final void uploadData(){
        progressDialog.setMessage("Please Wait Saving on Server..");
        progressDialog.show();
        // The session is checked again before reading, because the user may have been signed out
        // since this screen opened.
        if(auth.getCurrentUser() != null){
            AsyncTasks.AsyncBuilder<Void> builder = AsyncTasks
                    .newBuilder(() -> {
            // This runs on the background task. Each list is read whole from the local database
            // and written with setValue, which replaces the node, so records deleted locally also
            // disappear from the backup.
            ArrayList<Bookmark> bookmarks =
                    BookmarkDatabase.getInstance(Sync.this).getAllBookmarks();

            Task<Void> bookmarksWrite = dataReference.child(userId)
                    .child(packageKey)
                    .child(bookmarksKey)
                    .setValue(bookmarks);

            ArrayList<CrossReference> crossReferences =
                    BookmarkDatabase.getInstance(Sync.this).getAllCrossReferences();

            Task<Void> crossReferencesWrite = dataReference.child(userId)
                    .child(packageKey)
                    .child(crossReferencesKey)
                    .setValue(crossReferences);

            ArrayList<BookmarkDetails> highlights =
                    BookmarkDatabase.getInstance(Sync.this).getAllHighlights();

            Task<Void> highlightsWrite = dataReference.child(userId)
                    .child(packageKey)
                    .child(highlightsKey)
                    .setValue(highlights);

            // Waits for the server to confirm all three writes. A rejected write, or one still
            // pending after 30 seconds (offline), ends in the error listener instead.
            return Tasks.await(Tasks.whenAll(bookmarksWrite, crossReferencesWrite, highlightsWrite),
                    30, TimeUnit.SECONDS);
        });
                // This fires once the server has confirmed the writes.
                builder.setResponseListener(v -> {
                    progressDialog.dismiss();
                    DialogUtils.showMessageDialog(Sync.this, "Back Up is Successful.");
                });

                builder.setErrorListener(e -> {
                    progressDialog.dismiss();
                    DialogUtils.showMessageDialog(Sync.this, e.getMessage());
                });
        builder.start();

        }
        else {
            // The session has ended, so nothing is backed up and the dialog must not stay up.
            progressDialog.dismiss();
            DialogUtils.showMessageDialog(Sync.this, "Please Login again to Back Up.");
        }
    }

    /**
     * The lists start empty and are filled by DownloadDataListener, which also dismisses the
     * dialog shown here.
     */
    final void downloadData(){
        List<Bookmark> bookmarks = new ArrayList<>();
        List<CrossReference> crossReferences = new ArrayList<>();
        List<BookmarkDetails> highlights = new ArrayList<>();

        progressDialog.setMessage("Please Wait While Syncing with server..");
        progressDialog.show();

        // A single-value read fetches the current backup once and then detaches. No isConnected
        // check happens here, because RestoreClickListener does it before calling.
        dataReference.child(userId)
                .child(packageKey)
                .addListenerForSingleValueEvent(new DownloadDataListener(this, bookmarks,
                        crossReferences, highlights ));

    }


}
