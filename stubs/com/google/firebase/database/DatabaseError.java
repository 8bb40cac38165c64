// Stand-in for the Firebase Realtime Database (not served here): a small in-memory tree, called members only.
// Nothing here denies a read, so no listener is ever cancelled with one.
package com.google.firebase.database;

public class DatabaseError {
}
