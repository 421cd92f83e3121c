/*
 * Shows on a map where another user raised an alert, reading the users/<uid> node named by the
 * "user_uid" intent extra. The map callback and the database listener can arrive in either order.
 * Each stores its result and calls showLocationOnMap, which does nothing until the map, the user
 * and its alert all exist. Later database changes move the same marker. The media button passes
 * the same uid on to MediaActivity.
 */
package com.calterex.secume;

import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.TextView;

import com.calterex.securmi.R;
import com.calterex.secume.model.User;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Locale;

public class AlertShowActivity extends FragmentActivity implements OnMapReadyCallback {

    private GoogleMap map;
    private DatabaseReference userRef;
    private ValueEventListener userListener;
    private User user;
    String userUid;
    /**
     * Created on the first draw and only moved afterwards, so at most one marker is added.
     */
    private Marker marker;

    private TextView addressTextView;
    private FloatingActionButton mediaButton;

    private void showLocationOnMap() {
        if (map == null || user == null || user.alert == null) return;

        String address = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Takes the first address line of the first geocoder result; any failure, including no
            // result, leaves the address text as it was and the map is still drawn.
            address = geocoder.getFromLocation(user.alert.latitude, user.alert.longitude, 1).get(0).getAddressLine(0);
            addressTextView.setText(address);
        } catch (Exception e) {
            e.printStackTrace();
        }

        map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        LatLng latLng = new LatLng(user.alert.latitude, user.alert.longitude);

        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(latLng)
                    .snippet(user.alert.message)
                    .title(user.name));
            // Zoom 18 is applied only on the first placement.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f));
        } else {
            // Keeps the zoom level the user has chosen
            marker.setPosition(latLng);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, map.getCameraPosition().zoom));
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        showLocationOnMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_show);

        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ignored) {
        }
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        mediaButton = findViewById(R.id.media_button);
        addressTextView = findViewById(R.id.addressTextView);

        // The same uid goes on to MediaActivity from the media button.
        userUid = getIntent().getStringExtra("user_uid");

        userRef = FirebaseDatabase.getInstance().getReference().child("users").child(userUid);
        // Fires with the current value and after each change, so a moving alert location updates
        // the marker; the returned listener is kept for removal in onDestroy.
        userListener = userRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node gives null here, which showLocationOnMap ignores.
                user = dataSnapshot.getValue(User.class);
                System.out.println("Loaded Success");
                showLocationOnMap();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        mediaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mediaActivityIntent = new Intent(AlertShowActivity.this, MediaActivity.class);
                mediaActivityIntent.putExtra("user_uid", userUid);
                startActivity(mediaActivityIntent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates from arriving after the activity is gone.
        userRef.removeEventListener(userListener);
    }

}
