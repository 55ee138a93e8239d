/*
 * Carries one request's activity and permission; subclasses override the empty handlers.
 */
package com.syverel.kungpow;

import android.app.Activity;

public class XXPermissionsCallback {
	public Activity activity;
	public String permission;

	public void onGranted(){
	}

	public void onDenied(){
	}
}
