// Stand-in for the Firebase Realtime Database client: the in-memory database cancels no read.
package com.google.firebase.database;

public class DatabaseError {
}
