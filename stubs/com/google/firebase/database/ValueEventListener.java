// Stand-in for the Firebase Realtime Database (not served here): a small in-memory tree, called members only.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
