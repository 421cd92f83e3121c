/*
 * Tests the add-trusty screen under Robolectric. Each test signs a user in with a record of trusty
 * numbers through AppTest, builds the screen, and drains the main looper so the database read
 * arrives; it then types into the fields, taps add or goes back, and checks the Snackbar, field
 * errors, toasts, the list and the stored record.
 */
package com.calterex.secume;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calterex.securmi.R;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddTrustyActivityTest extends AppTest {

    /**
     * signIn writes the record before the screen is built, so the screen's first read finds it;
     * idle then runs the queued read so the list is filled on return.
     */
    private static AddTrustyActivity open(String uid, String... trusty) {
        signIn(uid, trusty);
        AddTrustyActivity activity = Robolectric.buildActivity(AddTrustyActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Types the code and number, taps add, and gives the Snackbar's text, if any. */
    private static String add(AddTrustyActivity activity, String code, String number) {
        ((EditText) activity.findViewById(R.id.field_country_code1)).setText(code);
        ((EditText) activity.findViewById(R.id.field_trysty)).setText(number);
        // Idle lets the write and any Snackbar settle before the text view is looked up.
        activity.findViewById(R.id.button_addperson).performClick();
        idle();
        TextView snackbar = activity.findViewById(android.support.design.R.id.snackbar_text);
        // The Snackbar text view exists only once a Snackbar was shown; null means the add was
        // refused with a field error instead.
        return snackbar == null ? null : snackbar.getText().toString();
    }

    @Test
    public void showsSavedNumbers() {
        // Two saved numbers give two rows, and the progress dialog is closed once the read
        // arrives.
        AddTrustyActivity activity = open("list", "+911111111", "+912222222");
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.alert_list)).getAdapter().getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void missingRecordLeavesProgressOpen() {
        // Signs in without writing a record, so the screen's read finds nothing under this uid.
        FirebaseAuth.getInstance().signIn("missing", PHONE);
        AddTrustyActivity activity = Robolectric.buildActivity(AddTrustyActivity.class).setup().get();
        idle();
        // With no record the progress dialog stays open and an add reports an error, yet back
        // still finishes the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error Occured...Try Again", add(activity, "+91", "9876543211"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addsJoinedNumber() {
        AddTrustyActivity activity = open("add", "+911111111");
        // The code " +91 " is trimmed and joined with the number, so "+91" + "9876543211" is
        // stored as "+919876543211" after the saved number, and the list grows to two rows.
        assertEquals("Trusty Person Added Successfully...", add(activity, " +91 ", "9876543211"));
        assertEquals(Arrays.asList("+911111111", "+919876543211"), read("add").trusty);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.alert_list)).getAdapter().getItemCount());
    }

    @Test
    public void refusesBadNumbers() {
        AddTrustyActivity activity = open("refuse", "+911111111");
        // An empty code sets the code field's error and shows no Snackbar, so add gives null.
        assertNull(add(activity, "", "9876543211"));
        assertEquals("Invalid Country Code", ((EditText) activity.findViewById(R.id.field_country_code1)).getError());
        // A blank number likewise sets the number field's error.
        assertNull(add(activity, "+91", " "));
        assertEquals("Invalid Phone No", ((EditText) activity.findViewById(R.id.field_trysty)).getError());
        // "+91" with "9876543210" joins to PHONE, the signed-in user's own number.
        assertEquals("You can't add your number as trusty person.", add(activity, "+91", "9876543210"));
        // "+91" with "1111111" joins to "+911111111", which is already saved.
        assertEquals("Contact Already Exists...", add(activity, "+91", "1111111"));
        // None of the refused adds changed the record.
        assertEquals(Arrays.asList("+911111111"), read("refuse").trusty);

        // Five saved numbers is the limit: a sixth is refused and the record keeps five.
        activity = open("full", "+911", "+912", "+913", "+914", "+915");
        assertEquals("You Have Already Added 5 trusty persons...", add(activity, "+91", "9876543211"));
        assertEquals(5, read("full").trusty.size());
    }

    @Test
    public void watchersShowAndHideAddButton() {
        AddTrustyActivity activity = open("watch");
        EditText code = activity.findViewById(R.id.field_country_code1);
        EditText number = activity.findViewById(R.id.field_trysty);
        View button = activity.findViewById(R.id.button_addperson);
        // With both fields empty the add button starts hidden.
        assertEquals(View.GONE, button.getVisibility());
        // Seven digits show the button even while the code is empty; six digits hide it and set an
        // error on the number.
        number.setText("9876543");
        assertEquals(View.VISIBLE, button.getVisibility());
        number.setText("987654");
        assertEquals(View.GONE, button.getVisibility());
        assertEquals("Enter Valid Mobile Number!", number.getError());
        // Each watcher judges only its own field: a valid code shows the button although the
        // number was just judged too short.
        code.setText("+91");
        assertEquals(View.VISIBLE, button.getVisibility());
        // A blank code hides the button and sets the code field's error.
        code.setText(" ");
        assertEquals(View.GONE, button.getVisibility());
        assertEquals("Enter Valid Country Code", code.getError());
    }

    @Test
    public void backClosesAndOpensMainOnlyWithNumbers() {
        // Contacts permission is granted first here, unlike asksContactsAndWarnsOnDenial, where
        // building the screen requests it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // (String[]) null makes signIn store no trusty list at all, not an empty one.
        AddTrustyActivity activity = open("back-empty", (String[]) null);
        // Back with no numbers toasts, finishes, and starts no main screen.
        activity.onBackPressed();
        assertEquals("Add Trusty Persons First to access this app...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = open("back", "+911111111");
        // With a saved number the up arrow starts MainActivity and finishes this screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksContactsAndWarnsOnDenial() {
        AddTrustyActivity activity = open("contacts");
        // Without the permission granted, building the screen requests READ_CONTACTS with request
        // code 123.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(123, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, request.requestedPermissions);
        // Both a denial and an empty result array, as when the request is interrupted, give the
        // same warning toast.
        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Warning : Some features won't work", ShadowToast.getTextOfLatestToast());
        // Reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(123, request.requestedPermissions, new int[0]);
        assertEquals("Warning : Some features won't work", ShadowToast.getTextOfLatestToast());
    }
}
