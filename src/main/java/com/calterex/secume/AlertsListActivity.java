/*
 * Lists the users whose uids appear in the signed-in user's otherAlerts and whose alert is active.
 * A persistent listener on the current user's node takes the uid list on every change and calls
 * loadOtherAlerts. That method reads each listed user once and adds those with alert.status true
 * to a new list passed to the adapter. Results arrive asynchronously, so the list grows one reply
 * at a time, in arrival order.
 */
package com.calterex.secume;

import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.calterex.securmi.R;
import com.calterex.secume.adapter.AlertsAdapter;
import com.calterex.secume.model.User;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class AlertsListActivity extends BaseActivity {

    private DatabaseReference usersRef;
    private DatabaseReference currentUserRef;
    private ValueEventListener currentUserListener;
    /**
     * Starts empty, so loadOtherAlerts does nothing before a uid list is read; keeps its last
     * value when a later snapshot has no otherAlerts.
     */
    private List<String> otherAlertUids;
    private List<User> alertUsers;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private AlertsAdapter adapter;

    private void loadOtherAlerts() {

        // A fresh list for each load, so replies from one pass fill a list of their own; the
        // adapter receives it at the first reply whose user has an alert.
        alertUsers = new ArrayList<>();
        for (int i = 0; i < otherAlertUids.size(); i++) {

            // One single-value read per uid; each reply is handled on its own as it comes in.
            usersRef.child(otherAlertUids.get(i)).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (dataSnapshot.exists()) {
                        User u = dataSnapshot.getValue(User.class);
                        System.out.println("USERS++++__== " + u.name);
                        if (u.alert != null) {
                            if (u.alert.status) {
                                // Skips users already in the list, as judged by User's equals.
                                if (!alertUsers.contains(u)) {
                                    alertUsers.add(u);
                                }
                            }
                            // Refreshed after each reply whose user has an alert, active or not.
                            adapter.setItems(alertUsers);
                            System.out.println("UserList Size ===++==" + alertUsers.size());
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_list);

        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ignored) {
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        currentUserRef = FirebaseDatabase.getInstance().getReference().child("users").child(getUid());
        usersRef = FirebaseDatabase.getInstance().getReference().child("users");

        recyclerView = findViewById(R.id.alert_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        alertUsers = new ArrayList<>();
        otherAlertUids = new ArrayList<>();
        adapter = new AlertsAdapter(
                alertUsers,
                getApplicationContext()
        );
        recyclerView.setAdapter(adapter);

        currentUserListener = currentUserRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    User currentUser = dataSnapshot.getValue(User.class);
                    if (currentUser.otherAlerts != null) {
                        // Empties the current alert list before loadOtherAlerts replaces it.
                        otherAlertUids = currentUser.otherAlerts;
                        try {
                            alertUsers.clear();
                        } catch (Exception ignored) {
                        }
                    }
                }
                // Runs on every snapshot, even one with no otherAlerts, and then reuses the
                // previous uids.
                if (otherAlertUids != null) {
                    loadOtherAlerts();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the persistent listener needs removal; the per-uid reads end after one reply.
        currentUserRef.removeEventListener(currentUserListener);
    }

}
