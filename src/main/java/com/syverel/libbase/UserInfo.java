/*
 * Login result holder whose toString returns its Gson JSON; null fields such as an unset token are
 * left out.
 */
package com.syverel.libbase;

import com.google.gson.Gson;

public class UserInfo {
    public int code = 0; //   登录成功状态码
    public String message = ""; //  登录情况描述
    public String userid; // 用户ID
    public String nickname; // 用户昵称
    public String avatarUrl; // 用户头像地址url
    public String token;

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
