/*
 * Provides shared helpers for the activities that extend it. It looks up the status bar height
 * from the platform dimension resource and reads the uid and phone number of the current Firebase
 * user. It also keeps one progress dialog, built on first show and reused afterwards.
 */
package com.calterex.secume;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Base of the screens: the signed-in user's uid and number, one progress dialog, and the status
 * bar height that pads each toolbar.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier gives 0 when the platform defines no such dimension, so the method then
        // returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public String getUid() {
        // Call only after sign-in, because getCurrentUser() is null before then.
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public String getPhoneNumber() {
        return FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
    }

    public void showProgressDialog() {
        // The dialog is built only on the first call, so later show and hide calls act on that
        // same instance.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setIndeterminate(true);
        }
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
