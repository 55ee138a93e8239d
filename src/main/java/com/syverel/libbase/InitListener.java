/*
 * Success-only callback for SDK initialization; it has no failure method.
 */
package com.syverel.libbase;

public interface InitListener {
    /**
     * SDK 初始化回调
     */
    void  success();
}
