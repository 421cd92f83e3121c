package com.calterex.secume;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calterex.secume.model.User;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric, its host here: `mvn test -Dtest=Start [-Dstart.uid=..]
 * [-Dstart.phone=..] [-Dstart.name=..]`. Signs the user in, writes their record, opens the main
 * screen and prints its texts. Not part of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        User user = new User();
        user.uid = System.getProperty("start.uid", "uid-1");
        user.name = System.getProperty("start.name", "Asha");
        FirebaseAuth.getInstance().signIn(user.uid, System.getProperty("start.phone", "+919876543210"));
        AppTest.write(user);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.idle();
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
