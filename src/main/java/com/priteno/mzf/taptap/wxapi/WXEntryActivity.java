/*
 * Entry Activity with no code of its own; every behaviour is inherited from QGWXEntryActivity.
 */
package com.priteno.mzf.taptap.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity {
}
