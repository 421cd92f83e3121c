/*
 * Shows a bare ListView and reads, once, the record under "users" named by the user_uid extra;
 * when the record arrives it titles the screen with the user's name and fills the list with the
 * user's media strings, one row each.
 */
package com.calterex.secume;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calterex.secume.model.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Lists the media entries of the user named by the "user_uid" extra.
 */
public class MediaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView listView = new ListView(this);
        setContentView(listView);

        String userUid = getIntent().getStringExtra("user_uid");
        // A single-value read: later changes to the record do not refresh the title or the list.
        FirebaseDatabase.getInstance().getReference().child("users").child(userUid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        User user = dataSnapshot.getValue(User.class);
                        // A missing record gives null, leaving the screen untitled and empty; a
                        // record without media gets its title but an empty list.
                        if (user != null) {
                            setTitle(user.name);
                            if (user.media != null) {
                                listView.setAdapter(new ArrayAdapter<>(MediaActivity.this,
                                        android.R.layout.simple_list_item_1, user.media));
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }
}
