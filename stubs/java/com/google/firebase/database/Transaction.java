// Stand-in for Transaction (read-modify-write of a database node): the handler the FirebaseDatabase stand-in runs on the node's current value, and the result that says whether to store it.
package com.google.firebase.database;

public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final boolean success;
        final Object stored;

        Result(boolean success, Object stored) {
            this.success = success;
            this.stored = stored;
        }
    }

    public static Result success(MutableData resultData) {
        return new Result(true, resultData.stored);
    }
}
