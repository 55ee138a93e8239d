package com.syverel.libbase;

/**
 * GDTAds calls fail with -1, -2 or -3, and adsFail with action "load".
 */
public interface AdsCallback {

    /**
     * 广告 成功回调
     */
    void success();

    /**
     * 广告 失败回调
     * @param errorCode 错误码
     * @param message 错误信息
     */
    void fail(int errorCode,String message);

    /**
     * 广告 错误回调
     * @param action 广告行为
     * @param errorCode 错误码
     * @param message 错误信息
     */
    void adsFail(String action, int errorCode,String message);
}
