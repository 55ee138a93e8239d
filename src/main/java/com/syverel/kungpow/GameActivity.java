/*
 * Connects the activity to the helpers: setActivity runs only after super.onCreate has finished.
 * Every permission result is passed to both XXPermissions and MzfHelper, which must each recognise
 * their own request codes.
 */
package com.syverel.kungpow;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity: hands itself, permission results and the back key to the helpers.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SyverelHelper.setActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XXPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MzfHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the back key does not finish the activity; only
        // SyverelHelper decides what happens.
        SyverelHelper.onBackPressed();
    }
}
