package com.syverel.libbase;

/**
 * Success has no payload; only failure carries a code and message.
 */
public interface UpdateListener {
    /**
     * 更新安装完成
     */
    void  success();

    /**
     * 更新安装失败
     * @param resultCode  状态码
     * @param message  情况描述
     */
    void  fail( int resultCode,String message);
}
