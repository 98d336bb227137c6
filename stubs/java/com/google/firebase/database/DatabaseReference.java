// Stand-in for DatabaseReference (a path in the realtime database): reads, writes, listens and runs transactions on the in-memory FirebaseDatabase stand-in.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The path may hold several keys split by '/'; empty parts are skipped. */
    public DatabaseReference child(String pathString) {
        // Keys are not validated, though the real method rejects keys holding '.', '#', '$', '['
        // or ']'.
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) childPath.add(key);
        }
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    public Task<Void> setValue(Object value) {
        // Done at once; a real write's task completes only when the server confirms it.
        database.write(path, Values.toStored(value));
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(path, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.readOnce(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(path, listener);
    }

    public void runTransaction(Transaction.Handler handler) {
        database.runTransaction(path, handler);
    }
}
