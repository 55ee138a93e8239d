package com.syverel.kungpow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native engine, which can't be had here: receives SyverelHelper's native
 * callbacks, prints each as it arrives and keeps it for tests to read.
 */
@Implements(SyverelHelper.class)
public class NativeCallbacks {
    /**
     * Each callback so far: its name, then its arguments.
     */
    public static final List<String[]> received = new ArrayList<>();

    private static void arrive(String... callback) {
        System.out.println("native " + String.join(" ", callback));
        received.add(callback);
    }

    /**
     * The arguments of the latest callback of that name, or null when none came.
     */
    public static String[] last(String name) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i)[0].equals(name)) {
                return received.get(i);
            }
        }
        return null;
    }

    @Implementation
    protected static void locationInfoCallback(String locationInfoJsonStr) {
        arrive("locationInfoCallback", locationInfoJsonStr);
    }

    @Implementation
    protected static void updateCallback(String data1, String data2) {
        arrive("updateCallback", data1, data2);
    }

    @Implementation
    protected static void loginCallback(String loginCode, String openId) {
        arrive("loginCallback", loginCode, openId);
    }

    @Implementation
    protected static void payCallback(String stateCode, String orderId) {
        arrive("payCallback", stateCode, orderId);
    }

    @Implementation
    protected static void adsCallback(String stateCode) {
        arrive("adsCallback", stateCode);
    }

    @Implementation
    protected static void onBackPressed() {
        arrive("onBackPressed");
    }

    @Implementation
    protected static void switchAccountCallback(String stateCode) {
        arrive("switchAccountCallback", stateCode);
    }

    @Implementation
    protected static void logoutCallback(String stateCode) {
        arrive("logoutCallback", stateCode);
    }

    @Implementation
    protected static void onTrackEvent(String eventName, String parameters) {
        arrive("onTrackEvent", eventName, parameters);
    }

    @Implementation
    protected static void sdkInitFinishCallback(String stateCode, String information) {
        arrive("sdkInitFinishCallback", stateCode, information);
    }
}
