package com.quickgamesdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the QuickGame SDK's WeChat entry, a sign-in service that can't be had here: takes
 * WeChat's intent and finishes.
 */
public class QGWXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("QGWXEntryActivity", "WeChat intent: " + getIntent());
        finish();
    }
}
