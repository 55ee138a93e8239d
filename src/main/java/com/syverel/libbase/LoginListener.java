package com.syverel.libbase;

/**
 * The UserInfo passed to success serializes itself to JSON through toString.
 */
public interface LoginListener {
    /**
     * 登陆成功
     * @param user  用户信息
     */
    void  success(UserInfo user);

    /**
     * 登陆失败
     * @param resultCode  状态码
     * @param message  情况描述
     */
    void  fail(int resultCode, String message);
}
