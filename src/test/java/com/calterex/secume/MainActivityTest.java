/*
 * Checks start-up and navigation: the application is a Config with compat vector resources
 * enabled, and each main button starts its screen. The help screen pads its toolbar by the status
 * bar height and handles the up arrow towards MainActivity.
 */
package com.calterex.secume;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

import com.calterex.securmi.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    @Test
    public void startsUnderConfigAndOpensEachScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof Config);
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled());
        signIn("main");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.button_trusty, R.id.button_alerts, R.id.button_help};
        Class<?>[] screens = {AddTrustyActivity.class, AlertsListActivity.class, HelpActivity.class};
        // Buttons and screens pair by index; getNextStartedActivity takes each intent off the
        // queue, so every check sees only its own click.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void helpPadsToolbarAndGoesUpToMain() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Toolbar toolbar = help.findViewById(R.id.toolbar);
        assertEquals(help.getStatusBarHeight(), toolbar.getPaddingTop());
        // A zero height would let the padding check pass trivially, hence this one.
        assertTrue(help.getStatusBarHeight() > 0);
        // The host does not carry out navigateUpTo: the up arrow is handled, towards the parent
        assertTrue(shadowOf(help).clickMenuItem(android.R.id.home));
        // Checks the declared parent rather than a started activity.
        assertEquals(MainActivity.class.getName(), help.getSupportParentActivityIntent().getComponent().getClassName());
    }
}
