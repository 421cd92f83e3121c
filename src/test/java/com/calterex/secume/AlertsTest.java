/*
 * Tests the alert list, alert map and media screens against records written through AppTest. A
 * Geocoder shadow serves one shared address list, so a test can change what any new Geocoder
 * returns; the map comes from the map stub, whose type, markers and camera the test reads back.
 * Rewriting an alert record while its screen is open checks that the screen follows the change.
 */
package com.calterex.secume;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calterex.securmi.R;
import com.calterex.secume.model.Alert;
import com.calterex.secume.model.User;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Installs the shadow below for every test in this class, in place of Robolectric's own Geocoder
 * shadow.
 */
@Config(shadows = AlertsTest.ShadowAddressGeocoder.class)
public class AlertsTest extends AppTest {

    /** The screen makes a new Geocoder each time; Robolectric's own shadow keeps addresses per instance. */
    @Implements(Geocoder.class)
    public static class ShadowAddressGeocoder {

        /**
         * Static, so shared by every Geocoder; a test that needs an address sets it, and clearing
         * it makes each lookup return an empty list.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults.
            return addresses;
        }
    }

    /**
     * Writes a record whose alert has this status, this latitude and the message "Help " + uid;
     * longitude stays 0.
     */
    private static User alerting(String uid, boolean status, double latitude) {
        User user = user(uid);
        user.alert = new Alert();
        user.alert.status = status;
        user.alert.latitude = latitude;
        user.alert.message = "Help " + uid;
        write(user);
        return user;
    }

    private static AlertShowActivity show(String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertShowActivity.class).putExtra("user_uid", uid);
        AlertShowActivity activity = Robolectric.buildActivity(AlertShowActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsOnlyActiveAlertsAndOpensOne() {
        User me = signIn("me");
        alerting("on", true, 12.9);
        alerting("off", false, 12.9);
        write(user("quiet"));
        // Of these three only "on" has an active alert: "off" is inactive and "quiet" has none, so
        // one row is expected.
        me.otherAlerts = Arrays.asList("off", "quiet", "on");
        write(me);
        ActivityController<AlertsListActivity> controller = Robolectric.buildActivity(AlertsListActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.alert_list);
        idle();
        // Lays the list out so its first row exists as a view holder to click.
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("on", started.getStringExtra("user_uid"));
        // The flags are exactly NEW_TASK, the one flag the adapter adds.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        controller.destroy();
        // After destroy, a rewrite listing "on" twice still leaves one row in the adapter.
        me.otherAlerts = Arrays.asList("on", "on");
        write(me);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void showsAlertOnMapThenFollowsIt() {
        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "1 MG Road");
        // The one address line the geocoder returns for the alert's position.
        ShadowAddressGeocoder.addresses = new ArrayList<>(Arrays.asList(address));
        alerting("map", true, 12.9);
        AlertShowActivity activity = show("map");
        // An array cell lets the anonymous callback hand the map out.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Runs the posted map callback, so map[0] is set.
        idle();
        // The screen set a hybrid map, one marker titled with the user's name and with the message
        // as snippet, zoom 18, and the geocoded address line.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map[0].getMapType());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals(12.9, marker.getPosition().latitude, 0);
        assertEquals("Name of map", marker.getTitle());
        assertEquals("Help map", marker.getSnippet());
        assertEquals(18f, map[0].getCameraPosition().zoom, 0);
        TextView addressView = activity.findViewById(R.id.addressTextView);
        assertEquals("1 MG Road", addressView.getText().toString());

        // The user zooms out; then the alert moves, and the geocoder finds nothing there
        map[0].moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 12f));
        // Rewriting the alert at 13.1 moves the same single marker and the camera target there but
        // keeps the user's zoom of 12, and with no address found the old address text stays.
        ShadowAddressGeocoder.addresses.clear();
        alerting("map", true, 13.1);
        assertEquals(Arrays.asList(marker), map[0].getMarkers());
        assertEquals(13.1, marker.getPosition().latitude, 0);
        assertEquals(13.1, map[0].getCameraPosition().target.latitude, 0);
        assertEquals(12f, map[0].getCameraPosition().zoom, 0);
        assertEquals("1 MG Road", addressView.getText().toString());
    }

    @Test
    public void missingRecordOrAlertShowsNothing() {
        // A record without an alert and a missing record; the test passes if both screens build
        // without throwing.
        write(user("no-alert"));
        show("no-alert");
        show("nobody");
    }

    @Test
    public void mediaButtonListsThatUsersMedia() {
        User user = alerting("media", true, 12.9);
        user.media = Arrays.asList("photo.jpg", "voice.3gp");
        write(user);
        AlertShowActivity activity = show("media");
        activity.findViewById(R.id.media_button).performClick();
        // Builds the media screen from the intent the button started, so its user_uid extra comes
        // from the alert screen.
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        idle();
        // MediaActivity sets a bare ListView as its content view, so it is the content's first
        // child.
        ListView list = (ListView) ((ViewGroup) media.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Arrays.asList("photo.jpg", "voice.3gp"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
        assertEquals("Name of media", media.getTitle().toString());
    }
}
