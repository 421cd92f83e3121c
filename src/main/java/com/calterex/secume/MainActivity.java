/*
 * Builds the main screen: pads the toolbar by the status bar height so its content starts below
 * the status bar, then wires three buttons so each one starts its own screen.
 */
package com.calterex.secume;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.calterex.securmi.R;

/**
 * The main screen: opens the trusty persons, alerts and help screens.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        setSupportActionBar(toolbar);

        open(R.id.button_trusty, AddTrustyActivity.class);
        open(R.id.button_alerts, AlertsListActivity.class);
        open(R.id.button_help, HelpActivity.class);
    }

    /**
     * Each call binds one button; the screen class is captured final so the listener can start it
     * on a later click, with this activity as the Intent's context.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
