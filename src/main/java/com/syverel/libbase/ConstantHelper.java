/*
 * Static lookups that derive live mode, ad slot and channel id from BuildConfig values.
 */
package com.syverel.libbase;

/**
 * 广告场景 id 等配置
 */
public class ConstantHelper {

    private static final String csj_appid = "YOUR_CSJ_APP_ID";
    private static final String csj_slotid = "102525644";
    private static final String csj_slotid_4399 = "102664769";
    public static final String gdt_appid = "YOUR_GDT_APP_ID";
    public static final String gdt_posid = "8132705978367624";

    public static boolean getIsLive(){
        // Only the exact text "true" counts; with IsLive set to "false" this returns false.
        return BuildConfig.IsLive.equals("true");
    }

    public static String csjSlotID(){
        // With CHANNEL set to "Android" this check fails, so csj_slotid is returned.
        if (ChannelType.C4399.name.equals(BuildConfig.CHANNEL)){
            return csj_slotid_4399;
        }
        return csj_slotid;
    }

    public static int getChannelType(){
        return ChannelType.getChannelByName(BuildConfig.CHANNEL);
    }

    public static String csjAPPID(){
        return csj_appid;
    }
}
