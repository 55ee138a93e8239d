package com.quicksdk;

import android.app.Application;

/**
 * Stand-in for QuickSDK's application class, which the real SDK ships: a plain Application.
 */
public class QuickSdkApplication extends Application {
}
