/*
 * Checks and requests single runtime permissions. request queues a callback with its activity and
 * permission and asks with request code 2; the result handler then answers every queued callback
 * and empties the queue.
 */
package com.syverel.kungpow;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class XXPermissions {
	private static final ArrayList<XXPermissionsCallback> _list = new ArrayList<>();

	/**
	 * 是否拥有权限
	 */
	public static boolean isGranted(Context context, String permission){
		return ContextCompat.checkSelfPermission(context, permission)
				== PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 是否拒绝权限
	 */
	public static boolean isDenied(Context context, String permission){
		return ContextCompat.checkSelfPermission(context, permission)
				== PackageManager.PERMISSION_DENIED;
	}

	/**
	 * 请求权限
	 */
	public static void request(Activity activity, String permission, XXPermissionsCallback callback){
		callback.activity = activity;
		callback.permission = permission;
		_list.add(callback);
		// Every request shares code 2, so one result handles all pending callbacks at once.
		ActivityCompat.requestPermissions(activity, new String[]{ permission }, 2);
	}

	/**
	 * 权限请求回调
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		switch (requestCode) {
			case 2:
				for (XXPermissionsCallback callback : _list) {
					// The current permission state is re-checked per callback instead of reading
					// grantResults, so each queued permission gets its own verdict.
					if (isGranted(callback.activity, callback.permission)) {
						//同意权限申请
						callback.onGranted();
					} else {
						//拒绝权限申请
						callback.onDenied();
					}
				}
				// Clearing after the loop means each callback fires once.
				_list.clear();
				break;
			default:
				break;
		}
	}
}
