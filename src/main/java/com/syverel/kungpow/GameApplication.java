/*
 * After the base SDK application setup, initialises DeviceUtils and passes this Application to
 * SyverelHelper for later SDK initialisation.
 */
package com.syverel.kungpow;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
    public static final String TAG = "SDK-Application-LOG";
    public static String openId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceUtils.init(this);
        SyverelHelper.setApplication(this);
    }
}
