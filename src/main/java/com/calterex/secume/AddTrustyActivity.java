/*
 * Lets the signed-in user keep a list of up to five trusted phone numbers, stored under their node
 * in the Firebase "users" tree. onCreate wires the views, opens the progress dialog and calls
 * loadTrustyPersons. Its persistent listener replaces trustyPersons and the adapter's items each
 * time the stored user changes. The add button builds country code plus number and checks it
 * against the limit, the user's own number and duplicates. It then appends it to trustyPersons and
 * writes the whole User back, and a failed write removes it again. Back navigation leads to
 * MainActivity only once the list is non-empty.
 */
package com.calterex.secume;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.calterex.securmi.R;
import com.calterex.secume.adapter.TrustyAdapter;
import com.calterex.secume.model.User;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class AddTrustyActivity extends BaseActivity {

    /**
     * Numbers as last read from or written to the database; null until the first snapshot arrives,
     * which both the add button and onBackPressed check.
     */
    List<String> trustyPersons;
    ProgressDialog progressDialog;
    /**
     * Last User read from the database; the add button changes its list and writes it back whole,
     * so it must be loaded before any add.
     */
    User user;

    DatabaseReference userRef;
    ImageButton addButton;
    EditText phoneNumberField, countryCodeField;

    private RecyclerView recyclerView;
    /**
     * List shown by the adapter; after a load where the user has trusty entries it is the same
     * list object as trustyPersons.
     */
    private List<String> displayedPersons;
    private LinearLayoutManager layoutManager;
    private TrustyAdapter adapter;


    private void requestContactsPermission() {
        // Only asks directly when no rationale has to be shown
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)) {
            // Request code 123 must match the case in onRequestPermissionsResult, which warns when
            // the permission is denied.
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.READ_CONTACTS}, 123);
        }
    }

    public void loadTrustyPersons() {

        // A persistent listener: it fires once with the current value and again after every
        // change, including the writes made by the add button, so the list refreshes after a
        // successful add.
        userRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // When the node does not exist nothing is updated and the progress dialog stays
                // open.
                if (snapshot.exists()) {

                    user = snapshot.getValue(User.class);
                    if (user == null) {
                        Toast.makeText(getApplicationContext(), "Error Occured", Toast.LENGTH_SHORT).show();
                    } else if (user.trusty != null) {
                        // Adopts the stored list directly, so displayedPersons and trustyPersons
                        // are one object from here on.
                        trustyPersons = user.trusty;
                        displayedPersons = trustyPersons;
                        adapter.setItems(displayedPersons);
                    } else {
                        // No trusty entries stored: starts an empty list so the add button can
                        // proceed, and empties what is displayed.
                        trustyPersons = new ArrayList<>();
                        displayedPersons.clear();
                        try {
                            adapter.setItems(displayedPersons);
                        } catch (Exception e) {
                        }
                    }
                    hideProgressDialog();
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                // On a cancelled read trustyPersons keeps its old value, so while it is still null
                // the add button keeps reporting an error.
                hideProgressDialog();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Null means the list never loaded; both null and empty show a message instead of opening
        // MainActivity.
        if (trustyPersons == null || trustyPersons.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Add Trusty Persons First to access this app...", Toast.LENGTH_LONG).show();
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Runs in both branches, so this activity always closes; with an empty list no other
        // activity is started here.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.drawable.back2);
        setContentView(R.layout.activity_add_trusty);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Moves toolbar content below the status bar by the height from getStatusBarHeight.
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ignored) {
        }


        phoneNumberField = findViewById(R.id.field_trysty);
        countryCodeField = findViewById(R.id.field_country_code1);
        addButton = findViewById(R.id.button_addperson);
        // Stays hidden until one of the text watchers below finds acceptable input.
        addButton.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this);
        showProgressDialog();

        // Points at users/<uid> of the signed-in user, so a user must be signed in before this
        // activity starts.
        userRef = FirebaseDatabase.getInstance().getReference().child("users").child(FirebaseAuth.getInstance().getCurrentUser().getUid());
        requestContactsPermission();

        recyclerView = findViewById(R.id.alert_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts item 0 at the bottom and each later item above
        // it, so the newest number appears at the top.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        // Must exist before the adapter is built and before loadTrustyPersons, whose callbacks
        // clear it and pass it to the adapter.
        displayedPersons = new ArrayList<>();
        adapter = new TrustyAdapter(
                displayedPersons,
                getApplicationContext()
        );
        recyclerView.setAdapter(adapter);
        loadTrustyPersons();
        phoneNumberField.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(phoneNumberField, InputMethodManager.SHOW_IMPLICIT);

        // Each watcher sets the button's visibility from its own field only, so the field edited
        // last decides; the click handler repeats the emptiness checks.
        countryCodeField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s).trim().length() == 0) {
                    countryCodeField.setError("Enter Valid Country Code");
                    addButton.setVisibility(View.GONE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        phoneNumberField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Seven or more characters after trimming count as valid: "1234567" shows the
                // button, "123456" hides it.
                if (String.valueOf(s).trim().length() <= 6) {
                    phoneNumberField.setError("Enter Valid Mobile Number!");
                    addButton.setVisibility(View.GONE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Null means no snapshot has been read yet, so there is no User to write back.
                if (trustyPersons == null) {
                    Snackbar.make(view, "Error Occured...Try Again", Snackbar.LENGTH_LONG).show();
                } else if (trustyPersons.size() >= 5) {
                    Snackbar.make(view, "You Have Already Added 5 trusty persons...", Snackbar.LENGTH_LONG).show();
                } else {

                    if (countryCodeField.getText().toString().trim().length() == 0) {
                        countryCodeField.setError("Invalid Country Code");
                    } else if (phoneNumberField.getText().toString().trim().length() == 0) {
                        phoneNumberField.setError("Invalid Phone No");
                    } else {
                        // The stored form is the country code followed directly by the number with
                        // no separator: "91" and "9876543" give "919876543".
                        String numberToAdd = (countryCodeField.getText().toString().trim() + phoneNumberField.getText().toString().trim());
                        // Compared as an exact string with getPhoneNumber().
                        if (numberToAdd.equals(getPhoneNumber())) {
                            Snackbar.make(view, "You can't add your number as trusty person.", Snackbar.LENGTH_LONG).show();
                            phoneNumberField.setText("");
                        } else if (trustyPersons.contains(numberToAdd)) {
                            Snackbar.make(view, "Contact Already Exists...", Snackbar.LENGTH_LONG).show();
                        } else {
                            // Added locally before the write; a failed write takes it out again.
                            trustyPersons.add(numberToAdd);
                            showProgressDialog();
                            // The whole User, with the extended list, replaces the node; the
                            // listener in loadTrustyPersons then reloads it.
                            user.setTrustyPersons(trustyPersons);
                            userRef.setValue(user).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    // onFailure reports a failed write.
                                    if (!task.isSuccessful()) return;
                                    // Only on success: shows the message, closes the dialog,
                                    // clears the number field and scrolls to the last adapter
                                    // position, which the reversed layout shows at the top.
                                    Snackbar.make(view, "Trusty Person Added Successfully...", Snackbar.LENGTH_LONG).show();
                                    hideProgressDialog();
                                    phoneNumberField.setText("");
                                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // Undoes the local append so the list matches the stored one
                                    // again.
                                    trustyPersons.remove(numberToAdd);
                                    Snackbar.make(view, "Error Occured...Try Again", Snackbar.LENGTH_LONG).show();
                                    hideProgressDialog();
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home/up follows the same rule as the back button, including finishing this
                // activity.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 123:
                // An empty result array, which the platform delivers when the request is
                // interrupted, counts as a denial.
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    Toast.makeText(getApplicationContext(), "Warning : Some features won't work", Toast.LENGTH_LONG).show();
                }
        }
    }
}
