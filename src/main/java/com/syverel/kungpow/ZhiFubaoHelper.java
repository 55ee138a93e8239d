/*
 * Stores the given application and activity in static fields; also defines a private pay flag
 * constant of 1.
 */
package com.syverel.kungpow;

import android.app.Activity;
import android.app.Application;

public class ZhiFubaoHelper {

	private static Application _application;
	private static Activity _activity;


	public static void setApplicationAndActivity(Application application,Activity activity){
		_application = application;
		_activity = activity;
	}

	private static final int SDK_PAY_FLAG = 1;
}
