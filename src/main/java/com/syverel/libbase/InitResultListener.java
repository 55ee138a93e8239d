package com.syverel.libbase;

/**
 * GDTAds.init passes -1 to fail when the SDK cannot start.
 */
public interface InitResultListener {
    /**
     * SDK 初始化回调
     */
    void  success();

    /**
     * SDK 初始化失败回调
     * @param resultCode  状态码
     * @param message  情况描述
     */
    void  fail( int resultCode, String message);
}
