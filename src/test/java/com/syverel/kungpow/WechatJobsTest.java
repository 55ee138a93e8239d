/*
 * Checks the WeChat login and pay paths in two halves. First the game's request goes to the real
 * WeChat SDK, which declines it because WeChat is absent. Then WeChat's answer is faked by
 * building an entry activity and calling its onResp. auth and payment build responses with a
 * chosen errCode. The error-code job also shows how each entry maps WeChat's codes, and that the
 * pay entry ignores a login response.
 */
package com.syverel.kungpow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syverel.kungpow.wxapi.WXEntryActivity;
import com.syverel.kungpow.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WechatJobsTest {

    /**
     * Hands WeChat's answer to a fresh entry activity, which must finish; gives the JSON of the
     * callback, which must carry the state.
     */
    private static JSONObject answer(Class<? extends Activity> entry, BaseResp resp, String callback, String state) throws Exception {
        Activity activity = Robolectric.buildActivity(entry).setup().get();
        ((com.tencent.mm.opensdk.openapi.IWXAPIEventHandler) activity).onResp(resp);
        assertTrue(activity.isFinishing());
        String[] received = NativeCallbacks.last(callback);
        assertEquals(state, received[1]);
        return new JSONObject(received[2]);
    }

    /**
     * WeChat is not installed here, so the real SDK declines the request it was sent.
     */
    private static void assertSentAndDeclined() {
        // Reads the log Robolectric captured for the SDK's tag; if nothing was logged, this throws
        // IndexOutOfBoundsException rather than failing the assertion.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10");
        assertTrue(logs.get(logs.size() - 1).msg.startsWith("sendReq failed"));
    }

    private static SendAuth.Resp auth(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // A fixed code lets wechatLogin check that the login entry passes WeChat's code through as
        // code.
        resp.code = "auth-code";
        return resp;
    }

    private static PayResp payment(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void wechatLogin() throws Exception {
        GameEngine.start();
        SyverelHelper.initThirdSDK();
        GameEngine.idle();
        SyverelHelper.loginWechat();
        GameEngine.idle();
        assertSentAndDeclined();
        // Sending the request gives the game no callback; it hears nothing until the answer
        // reaches the entry activity.
        assertNull(NativeCallbacks.last("loginCallback"));
        assertEquals("auth-code", answer(WXEntryActivity.class, auth(0), "loginCallback", "succeed").getString("code"));
    }

    @Test
    public void wechatPay() throws Exception {
        GameEngine.start();
        SyverelHelper.initThirdSDK();
        GameEngine.idle();
        // order_info is itself JSON held as a string inside the order, with the fields of a WeChat
        // pay request; the doubled escapes keep it a string value.
        SyverelHelper.pay(Constants.wechat_pay, "{\"order_id\":\"o-2\",\"order_info\":\"{\\\"appid\\\":\\\"wx1\\\","
                + "\\\"partnerid\\\":\\\"p1\\\",\\\"prepayid\\\":\\\"pp1\\\",\\\"package\\\":\\\"Sign=WXPay\\\","
                + "\\\"noncestr\\\":\\\"n1\\\",\\\"timestamp\\\":1765800000,\\\"sign\\\":\\\"s1\\\"}\"}");
        GameEngine.idle();
        assertSentAndDeclined();
        assertNull(NativeCallbacks.last("payCallback"));
        assertEquals(0, answer(WXPayEntryActivity.class, payment(0), "payCallback", "succeed").getInt("errcode"));
    }

    @Test
    public void wechatCodesMapToTheGamesCodes() throws Exception {
        // For login, denied gives -1002, cancel gives -1001 and other errors such as ERR_COMM give
        // -1003; for pay, cancel gives -1001 and other errors give -1002.
        assertEquals(-1002, answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_AUTH_DENIED), "loginCallback", "fail").getInt("errcode"));
        assertEquals(-1001, answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_USER_CANCEL), "loginCallback", "fail").getInt("errcode"));
        assertEquals(-1003, answer(WXEntryActivity.class, auth(BaseResp.ErrCode.ERR_COMM), "loginCallback", "fail").getInt("errcode"));
        assertEquals(-1001, answer(WXPayEntryActivity.class, payment(BaseResp.ErrCode.ERR_USER_CANCEL), "payCallback", "fail").getInt("errcode"));
        assertEquals(-1002, answer(WXPayEntryActivity.class, payment(BaseResp.ErrCode.ERR_COMM), "payCallback", "fail").getInt("errcode"));

        // The record is cleared so that the emptiness check below can only see what this login
        // response sent to the pay entry.
        NativeCallbacks.received.clear();
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        ((WXPayEntryActivity) pay).onResp(auth(0));
        assertTrue(pay.isFinishing());
        assertTrue(NativeCallbacks.received.isEmpty());
    }

    @Test
    public void quickGameWechatEntries() throws Exception {
        // These entries, in another package, must close at once on setup, with no response given.
        assertTrue(Robolectric.buildActivity(com.priteno.mzf.taptap.wxapi.WXEntryActivity.class).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(com.priteno.mzf.taptap.wxapi.WXPayEntryActivity.class).setup().get().isFinishing());
    }
}
