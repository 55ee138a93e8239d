/*
 * Checks the channel side of SyverelHelper and MzfHelper against the com.quicksdk classes. Each
 * job starts the game and either calls a helper or fakes an SDK answer through the test hooks and
 * notifiers of those classes. It then reads what reached the game layer through NativeCallbacks.
 * Accounts, role info and whether the SDKs have been initialised carry over from one job to the
 * next, so the name order matters. lastJson is the common way to check a callback's state and read
 * its payload.
 */
package com.syverel.kungpow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.OrderInfo;
import com.syverel.libbase.ChannelType;
import com.syverel.libbase.ConstantHelper;

import org.json.JSONObject;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

/**
 * The channel jobs, run in the order of their names: this class has a process of its own, and
 * t3 is the first to initialise the SDKs.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChannelJobsTest {

    /**
     * Each record is an array of callback name, then its arguments: here the state and a JSON
     * payload. When no such callback arrived, last gives null and this throws NullPointerException
     * instead of failing an assertion.
     */
    private static JSONObject lastJson(String callback, String state) throws Exception {
        String[] received = NativeCallbacks.last(callback);
        assertEquals(state, received[1]);
        return new JSONObject(received[2]);
    }

    @Test
    public void t1_startHandsOnTheAppActivityPermissionsAndBackKey() throws Exception {
        Activity activity = GameEngine.start();
        assertTrue(activity instanceof GameActivity);
        assertEquals("1.0.0", DeviceUtils.getVersionCode());
        assertEquals(1, SyverelHelper.getBuildCode());

        // The permission prompt is refused, so DeviceUtils answers with errcode -1002;
        // locationInfoCallback has no state, and its JSON is at index 1.
        SyverelHelper.getLocationInfo();
        GameEngine.deny();
        assertEquals(-1002, new JSONObject(NativeCallbacks.last("locationInfoCallback")[1]).getInt("errcode"));

        // Both events are needed because Activity calls onBackPressed only on the up event of a
        // back press whose down event it tracked; GameActivity then hands it on, and a bare
        // onBackPressed callback is sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertArrayEquals(new String[] {"onBackPressed"}, NativeCallbacks.last("onBackPressed"));
    }

    @Test
    public void t2_channelAndBuildInfo() {
        // Each pair is a raw channel id given to Extend and the ChannelType index that
        // getChannelType must return for it; for example, 0 gives 1.
        int[][] channels = {{0, 1}, {26901, ChannelType.Android.index}, {27, ChannelType.C4399.index},
                {114, ChannelType.Bilibili.index}, {23, ChannelType.OPPO.index}};
        for (int[] channel : channels) {
            Extend.setChannelType(channel[0]);
            assertEquals(channel[1], SyverelHelper.getChannelType());
        }
        assertEquals(8, SyverelHelper.getSdkChannelType());
        assertFalse(SyverelHelper.isLivePackage());
        assertEquals(ChannelType.Android.index, ConstantHelper.getChannelType());
        assertEquals("102525644", ConstantHelper.csjSlotID());
        // Only the lower-case name matches; OPPO in capitals is not found and falls back to the
        // Android index.
        assertEquals(ChannelType.OPPO.index, ChannelType.getChannelByName("oppo"));
        assertEquals(ChannelType.Android.index, ChannelType.getChannelByName("OPPO"));
    }

    @Test
    public void t3_initThirdSdk() throws Exception {
        Activity activity = GameEngine.start();
        // Role info set before the SDKs are initialised is not passed to User, so the role there
        // stays null.
        SyverelHelper.setRoleInfo("{\"serverId\":\"1\",\"uid\":\"1\",\"accountLv\":\"1\",\"timestamp\":\"1\"}");
        assertNull(User.getInstance().getGameRoleInfo());
        // With no activity, initThirdSDK sends nothing; the empty check relies on this job
        // starting with no callbacks recorded.
        SyverelHelper.setActivity(null);
        SyverelHelper.initThirdSDK();
        assertTrue(NativeCallbacks.received.isEmpty());

        SyverelHelper.setActivity(activity);
        // The first full init sends exactly one callback: sdkInitFinishCallback with state succeed
        // and an empty JSON object. It also loads an ad, which is ready after idle.
        SyverelHelper.initThirdSDK();
        GameEngine.idle();
        assertEquals(1, NativeCallbacks.received.size());
        assertEquals(0, lastJson("sdkInitFinishCallback", "succeed").length());
        assertTrue(SyverelHelper.isLoadedAds());

        // A repeat init sends its callback at once. Each permission result passed to the activity,
        // even a denied one or one with no permissions, adds another, so the count goes 2, 3, 4. A
        // denial still reports succeed.
        SyverelHelper.initThirdSDK();
        assertEquals(2, NativeCallbacks.received.size());
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(3, NativeCallbacks.received.size());
        assertEquals("succeed", NativeCallbacks.last("sdkInitFinishCallback")[1]);
        activity.onRequestPermissionsResult(3, new String[0], new int[0]);
        assertEquals(4, NativeCallbacks.received.size());

        // An init failure from the SDK reaches the game as state fail, code -1 and the SDK's
        // message unchanged.
        QuickSDK.getInstance().getInitNotifier().onFailed("channel down", "");
        JSONObject failure = lastJson("sdkInitFinishCallback", "fail");
        assertEquals(-1, failure.getInt("code"));
        assertEquals("channel down", failure.getString("msg"));
    }

    @Test
    public void t4_channelLogin() throws Exception {
        GameEngine.start();
        // The number after the token is the SDK's login channel: 1 reaches the game as 1, and 4 as
        // 3. An empty unionid stays an empty string.
        User.enterAccount("10001", "player1", "token1", 1, "");
        SyverelHelper.loginChannel();
        JSONObject login = lastJson("loginCallback", "succeed");
        assertEquals("10001", login.getString("uid"));
        assertEquals("player1", login.getString("username"));
        assertEquals("token1", login.getString("token"));
        assertEquals("", login.getString("unionid"));
        assertEquals(1, login.getInt("loginChannel"));

        User.enterAccount("10002", "player2", "token2", 4, "wx-open-2");
        SyverelHelper.loginChannel();
        login = lastJson("loginCallback", "succeed");
        assertEquals("wx-open-2", login.getString("unionid"));
        assertEquals(3, login.getInt("loginChannel"));

        // A third login straight after fails with -1001, while a failure sent through the SDK's
        // login notifier gives -1003.
        SyverelHelper.loginChannel();
        assertEquals(-1001, lastJson("loginCallback", "fail").getInt("errcode"));
        QuickSDK.getInstance().getLoginNotifier().onFailed("refused", "");
        assertEquals(-1003, lastJson("loginCallback", "fail").getInt("errcode"));
    }

    @Test
    public void t5_switchAccount() throws Exception {
        GameEngine.start();
        // A switch started on the SDK side reaches the game without being asked for, on
        // switchAccountCallback with its JSON at index 1, and login channel 4 again becomes 3.
        User.switchAccount("10003", "player3", "token3", 4, "wx-open-3");
        JSONObject login = new JSONObject(NativeCallbacks.last("switchAccountCallback")[1]);
        assertEquals("10003", login.getString("uid"));
        assertEquals("player3", login.getString("username"));
        assertEquals("token3", login.getString("token"));
        assertEquals("wx-open-3", login.getString("unionid"));
        assertEquals(3, login.getInt("loginChannel"));
    }

    @Test
    public void t6_logout() throws Exception {
        GameEngine.start();
        User.enterAccount("10004", "player4", "token4", 1, "");
        SyverelHelper.loginChannel();
        // Logout succeeds once after a login; a second logout, with nobody logged in, reports
        // fail.
        SyverelHelper.logout();
        assertEquals("succeed", NativeCallbacks.last("logoutCallback")[1]);
        SyverelHelper.logout();
        assertEquals("fail", NativeCallbacks.last("logoutCallback")[1]);
    }

    @Test
    public void t7_roleInfo() throws Exception {
        GameEngine.start();
        // The list is fetched before setRoleInfo and read after, so it must be the live list that
        // User appends to. isCreate "1" adds true then false, while isCreate "0" adds only false.
        List<Boolean> creates = User.getInstance().getRoleCreates();
        SyverelHelper.setRoleInfo("{\"serverId\":\"2\",\"uid\":\"20001\",\"accountLv\":\"5\",\"timestamp\":\"1765800000\",\"isCreate\":\"1\"}");
        assertEquals(Arrays.asList(true, false), creates);
        // serverId, uid and accountLv become the server id, role id and user level the SDK sees.
        assertEquals("2", User.getInstance().getGameRoleInfo().getServerID());
        assertEquals("20001", User.getInstance().getGameRoleInfo().getGameRoleID());
        assertEquals("5", User.getInstance().getGameRoleInfo().getGameUserLevel());
        SyverelHelper.setRoleInfo("{\"serverId\":\"2\",\"uid\":\"20001\",\"accountLv\":\"6\",\"timestamp\":\"1765800000\",\"isCreate\":\"0\"}");
        assertEquals(Arrays.asList(true, false, false), creates);
    }

    @Test
    public void t8_channelPay() throws Exception {
        GameEngine.start();
        SyverelHelper.setRoleInfo("{\"serverId\":\"3\",\"uid\":\"30001\",\"accountLv\":\"9\",\"timestamp\":\"1\"}");
        String order = "{\"order_id\":\"o-1\",\"price\":\"600\",\"shopid\":\"gem60\",\"name\":\"60 gems\","
                + "\"desc\":\"a pouch\",\"sdk_param\":\"extra\",\"callbackUrl\":\"https://localhost/pay\"}";
        SyverelHelper.pay(Constants.MzfNative, order);
        OrderInfo sent = Payment.getInstance().getOrderInfo();
        // The price string 600 is divided by 100, so 6.0 is sent both as price and as amount, with
        // a count of 1; the other order fields are passed through by name.
        assertEquals(6.0, sent.getPrice(), 1e-9);
        assertEquals(6.0, sent.getAmount(), 1e-9);
        assertEquals(1, sent.getCount());
        assertEquals("gem60", sent.getGoodsID());
        assertEquals("60 gems", sent.getGoodsName());
        assertEquals("a pouch", sent.getGoodsDesc());
        assertEquals("o-1", sent.getCpOrderID());
        assertEquals("extra", sent.getExtrasParams());
        assertEquals("https://localhost/pay", sent.getCallbackUrl());
        // Payment gets the role from the setRoleInfo call just above.
        assertEquals("3", Payment.getInstance().getRoleInfo().getServerID());
        assertEquals("30001", Payment.getInstance().getRoleInfo().getGameRoleID());
        // With no answer set, the first pay fails with -1002. PAID gives errcode 0, a non-empty
        // SDK order id, and the order's own id and extras. CANCELLED gives -1001.
        assertEquals(-1002, lastJson("payCallback", "fail").getInt("errcode"));

        Payment.getInstance().setNextAnswer(Payment.PAID);
        SyverelHelper.pay(Constants.MzfNative, order);
        JSONObject paid = lastJson("payCallback", "succeed");
        assertEquals(0, paid.getInt("errcode"));
        assertFalse(paid.getString("sdkOrderID").isEmpty());
        assertEquals("o-1", paid.getString("orderID"));
        assertEquals("extra", paid.getString("extrasParams"));

        Payment.getInstance().setNextAnswer(Payment.CANCELLED);
        SyverelHelper.pay(Constants.MzfNative, order);
        assertEquals(-1001, lastJson("payCallback", "fail").getInt("errcode"));
    }

    @Test
    public void t9_exit() throws Exception {
        GameEngine.start();
        // With false, exit shows the game's own dialog: the negative button only closes it, while
        // the positive one ends the process with status 0. With true, exit ends the process with
        // status 0 and no dialog.
        QuickSDK.setShowExitDialog(false);
        MzfHelper.exit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        GameEngine.idle();
        assertFalse(dialog.isShowing());

        MzfHelper.exit();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(0, exitStatus(() -> {
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            GameEngine.idle();
        }));
        QuickSDK.setShowExitDialog(true);
        assertEquals(0, exitStatus(MzfHelper::exit));
    }

    /**
     * Runs the action and gives the status that it ends the process with, keeping the process.
     */
    private static int exitStatus(Runnable action) {
        // A local type carries the status out of checkExit, so the catch below can tell this exit
        // apart from any other SecurityException.
        class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }
        // The empty checkPermission lets every other check pass while this manager is installed,
        // so only exits are turned into the exception.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit(status);
            }
        });
        try {
            action.run();
            // Reached only when the action returned without exiting, which fails the job; fail
            // throws, so the return is never used.
            fail("the process goes on");
            return -1;
        } catch (Exit exit) {
            return exit.status;
        } finally {
            // The manager is removed on every path, so later jobs and the test runner can exit
            // normally.
            System.setSecurityManager(null);
        }
    }
}
