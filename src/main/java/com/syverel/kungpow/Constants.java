package com.syverel.kungpow;

public class Constants {
    //various wechat parameters
    public static final String wechat_appid = "YOUR_WECHAT_APP_ID";
    public static final String wechat_partnerid = "YOUR_WECHAT_PARTNER_ID";
    //pay channels
    public static final int wechat_pay = 1;
    /**
     * Values for the type argument of SyverelHelper.pay; there, IOS and Douyin do nothing.
     */
    public static final int zhifubao_pay =2;
    public static final int IOS = 3;
    public static final int Douyin = 4;
    public static final int MzfNative = 5;

    /**
     * State codes passed to the native callbacks in SyverelHelper.
     */
    public static final String succeed = "succeed";
    public static final String fail = "fail";
}
