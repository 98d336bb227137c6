// Stand-in for DatabaseError (a failed database operation): carries the message of what went wrong in the FirebaseDatabase stand-in.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
