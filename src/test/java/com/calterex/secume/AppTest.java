/*
 * Helpers shared by the Robolectric tests: sign a user in through the auth stub, build and write
 * user records under "users", read one back, and drain the main looper. Each write and read is
 * followed by idle, so its callbacks have run before the helper returns.
 */
package com.calterex.secume;

import android.os.Looper;

import com.calterex.secume.model.User;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** Data in the database stand-in and a signed-in user, as the app's jobs need them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String PHONE = "+919876543210";

    /**
     * Built once when the class loads and shared by every test.
     */
    static final DatabaseReference users = FirebaseDatabase.getInstance().getReference().child("users");

    /** Signs uid in, with its record holding these trusty numbers (none when null). */
    static User signIn(String uid, String... trusty) {
        FirebaseAuth.getInstance().signIn(uid, PHONE);
        User user = user(uid);
        // Null leaves trusty unset rather than empty; otherwise the varargs become the list.
        user.trusty = trusty == null ? null : Arrays.asList(trusty);
        write(user);
        return user;
    }

    static User user(String uid) {
        User user = new User();
        user.uid = uid;
        // E.g. "Name of map", which the screens show as names and titles.
        user.name = "Name of " + uid;
        return user;
    }

    static void write(User user) {
        users.child(user.uid).setValue(user);
        idle();
    }

    static User read(String uid) {
        // An array cell lets the listener hand the value back.
        final User[] read = new User[1];
        users.child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(User.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        // Null when the record is missing or the read was cancelled.
        return read[0];
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted listener callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
