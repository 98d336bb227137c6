// Stand-in for ValueEventListener (told of a database value): called on the main thread by the FirebaseDatabase stand-in.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
