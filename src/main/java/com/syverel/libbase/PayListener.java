package com.syverel.libbase;

/**
 * Success has no payload; only failure carries a code and message.
 */
public interface PayListener {
    /**
     * 支付成功
     */
    void  success();

    /**
     * 支付失败
     * @param resultCode  支付状态码
     * @param message  支付结果描述
     */
    void  fail(int resultCode, String message);
}
