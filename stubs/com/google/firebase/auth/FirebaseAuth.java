// Stand-in for Firebase Auth (a sign-in service, not rebuilt here): it signs in nobody by itself;
// its current user is the one that a test or the README's start sets through signIn.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Stand-in only: makes the user with this uid and phone number (e.g. "+919876543210") current. */
    public void signIn(String uid, String phoneNumber) {
        currentUser = new FirebaseUser(uid, phoneNumber);
    }
}
