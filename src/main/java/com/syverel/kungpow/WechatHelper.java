/*
 * Wraps the WeChat open SDK for login and payment behind static state. setApplicationAndActivity
 * must run first, then regToWx creates and registers the shared IWXAPI that login and pay send
 * their requests through. pay unpacks a server-made JSON order into a PayReq; results return
 * outside this class.
 */
package com.syverel.kungpow;

import android.app.Activity;
import android.app.Application;

import com.syverel.libbase.JsonUtils;
import com.syverel.libbase.PayInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Random;

public class WechatHelper {

	private static IWXAPI api;
	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static Application _application;
	private static Activity _activity;

	public static void setApplicationAndActivity(Application application,Activity activity){
		_application = application;
		_activity = activity;
	}

	public static void regToWx(){
		// Builds the API from the stored application, so setApplicationAndActivity must come
		// first; login and pay use the api this creates.
		api = WXAPIFactory.createWXAPI(_application, Constants.wechat_appid, true);
		api.registerApp(Constants.wechat_appid);
	}

	public static void login() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_login";
		api.sendReq(req);
	}

    public static void pay(PayInfo payInfo){
        PayReq req = new PayReq();

        // The order JSON must hold appid, partnerid, prepayid, package, noncestr and sign as
        // strings and timestamp as an integer, which is turned back into text, e.g. 1700 becomes
        // "1700".
        Map<String,Object> args = JsonUtils.jsonStringToMap(payInfo.order_info);
        req.appId			= (String)args.get("appid");
        req.partnerId		= (String)args.get("partnerid");
        req.prepayId		= (String)args.get("prepayid");
        req.packageValue	= (String)args.get("package");
        req.nonceStr		= (String)args.get("noncestr");
        req.timeStamp		= Integer.toString((int)args.get("timestamp"));
        req.sign			= (String)args.get("sign");

        api.sendReq(req);
    }

    /**
     * Picks each of the 32 characters independently from the 62-character alphabet in CHARACTERS.
     */
    private static String generateRandomString() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) {
            sb.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
        }
        return sb.toString();
    }

}
