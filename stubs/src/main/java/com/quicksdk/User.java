package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QuickSDK's channel account. enterAccount and switchAccount play the player's part
 * on the channel's screens.
 */
public class User {
    private static final User instance = new User();

    private UserInfo given;
    private String givenLogin;
    private UserInfo signedIn;
    String channelLogin;
    private GameRoleInfo roleInfo;
    private final List<Boolean> roleCreates = new ArrayList<>();

    public static User getInstance() {
        return instance;
    }

    /**
     * The player gives this account on the next login screen; login type 4 is a WeChat login.
     */
    public static void enterAccount(String uid, String userName, String token, int loginType, String openId) throws JSONException {
        instance.given = new UserInfo(uid, userName, token);
        instance.givenLogin = new JSONObject().put("type", loginType).put("open_id", openId).toString();
    }

    /**
     * The player switches to this account in the channel's own screen.
     */
    public static void switchAccount(String uid, String userName, String token, int loginType, String openId) throws JSONException {
        enterAccount(uid, userName, token, loginType, openId);
        instance.signIn();
        QuickSDK.getInstance().switchAccountNotifier.onSuccess(instance.signedIn);
    }

    private void signIn() {
        signedIn = given;
        channelLogin = givenLogin;
        given = null;
    }

    /**
     * No login screen opens: the notifier answers before login returns, either with the account
     * from enterAccount or with a cancel. QuickSDK's real login shows the channel's screen and
     * answers after the player acts.
     */
    public void login(Activity activity) {
        if (given == null) {
            QuickSDK.getInstance().loginNotifier.onCancel();
            return;
        }
        signIn();
        QuickSDK.getInstance().loginNotifier.onSuccess(signedIn);
    }

    public void logout(Activity activity) {
        if (signedIn == null) {
            QuickSDK.getInstance().logoutNotifier.onFailed("not signed in", "");
            return;
        }
        signedIn = null;
        channelLogin = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate) {
        roleInfo = info;
        roleCreates.add(isCreate);
    }

    public GameRoleInfo getGameRoleInfo() {
        return roleInfo;
    }

    /**
     * The isCreate of each setGameRoleInfo so far.
     */
    public List<Boolean> getRoleCreates() {
        return roleCreates;
    }
}
