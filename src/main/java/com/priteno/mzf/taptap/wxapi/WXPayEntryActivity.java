/*
 * Adds nothing of its own; every behaviour comes from QGWXEntryActivity, the same base as
 * WXEntryActivity.
 */
package com.priteno.mzf.taptap.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXPayEntryActivity extends QGWXEntryActivity {
}
