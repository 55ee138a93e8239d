/*
 * Handles callbacks that the WeChat SDK sends back through intents. onCreate builds the IWXAPI
 * and, like onNewIntent, passes the current intent to api.handleIntent with this activity as the
 * handler, which leads to onReq or onResp. onResp sends auth results to onAuthResp. onAuthResp
 * builds a small JSON object with Gson and reports it once through SyverelHelper.loginCallback
 * with Constants.succeed or Constants.fail. api is set only in onCreate, so onNewIntent depends on
 * onCreate having run.
 */
package com.syverel.kungpow.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;
import com.syverel.kungpow.Constants;
import com.syverel.kungpow.SyverelHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Receives responses sent back by the WeChat app, hands login results to SyverelHelper, then closes
 * itself whatever the response was.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "WXEntryActivity:";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, Constants.wechat_appid, false);

        // Without this call, the response carried by the launching intent never reaches onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // setIntent makes later getIntent() calls return this newer intent instead of the one the
        // activity was created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored and, unlike in onResp, the activity is not finished.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();

        Log.d(TAG,"onResp: type="+type);
        // Only COMMAND_SENDAUTH is acted on, and the cast relies on it carrying a SendAuth.Resp.
        // Every other type just falls through to finish().
        switch (type){
            case ConstantsAPI.COMMAND_SENDAUTH:{
                onAuthResp((SendAuth.Resp)resp);
            }break;

            default:break;
        }

        // Runs after every response, handled or not, so the activity never stays open after a
        // callback.
        finish();
    }

    /**
     * Maps errCode to exactly one loginCallback call. ERR_AUTH_DENIED gives errcode -1002,
     * ERR_USER_CANCEL gives -1001 and any other failure gives -1003, each with a msg and
     * Constants.fail.
     */
    private void onAuthResp(SendAuth.Resp resp){

        Gson gson = new Gson();
        Map<String,Object> param = new ArrayMap<>();

        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_AUTH_DENIED:{//用户拒绝授权
                param.put("errcode",-1002);
                param.put("msg","用户拒绝授权");
                SyverelHelper.loginCallback(Constants.fail,gson.toJson(param));
            }break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:{//用户取消
                param.put("errcode",-1001);
                param.put("msg","用户取消");
                SyverelHelper.loginCallback(Constants.fail,gson.toJson(param));
            }break;
            case BaseResp.ErrCode.ERR_OK:{//发送成功
                // Success carries only the code key and no errcode, so the status argument is what
                // marks it as a success.
                param.put("code",resp.code);
                SyverelHelper.loginCallback(Constants.succeed,gson.toJson(param));
            }break;
            default:{
                param.put("errcode",-1003);
                param.put("msg","登录失败");
                SyverelHelper.loginCallback(Constants.fail,gson.toJson(param));
            }
        }
    }

    private void onPayResp(BaseResp resp){
        Gson gson = new Gson();
        Map<String,Object> param = new ArrayMap<>();

        switch (resp.errCode){
            case BaseResp.ErrCode.ERR_OK:{
                param.put("errcode",0);
                SyverelHelper.payCallback(Constants.succeed,gson.toJson(param));
            }
            break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:{//用户取消
                param.put("errcode",-1001);
                param.put("msg","用户取消");
                SyverelHelper.payCallback(Constants.fail,gson.toJson(param));
            }break;

            default:{
                param.put("errcode",-1002);
                param.put("msg","支付失败");
                SyverelHelper.payCallback(Constants.fail,gson.toJson(param));
            }
            break;
        }
    }
}
