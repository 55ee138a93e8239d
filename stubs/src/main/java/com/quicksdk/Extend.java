package com.quicksdk;

import android.app.Activity;

/**
 * Stand-in for QuickSDK's extension calls: the channel id and function 202, the signed-in
 * account's login as {"type":…,"open_id":…}.
 */
public class Extend {
    private static final Extend instance = new Extend();
    private static int channelType;

    public static Extend getInstance() {
        return instance;
    }

    /**
     * This build's channel id; 0 unless set.
     */
    public static void setChannelType(int id) {
        channelType = id;
    }

    public int getChannelType() {
        return channelType;
    }

    public String callFunction(Activity activity, int function) {
        return function == 202 ? User.getInstance().channelLogin : null;
    }
}
