/*
 * Receives WeChat payment callbacks. onCreate builds the IWXAPI and hands the launch intent to
 * api.handleIntent, and onNewIntent does the same for later intents, which leads to onResp. onResp
 * passes only pay results to onPayResp, which encodes the errCode as a Gson JSON object and makes
 * one SyverelHelper.payCallback call before the activity finishes.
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
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Receives payment results from the WeChat app, reports them through SyverelHelper.payCallback, then
 * always finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static String TAG = "WXPayEntryActivity:";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The third argument, false, turns off the SDK's signature check; api must exist before
        // either handleIntent call.
        api = WXAPIFactory.createWXAPI(this, Constants.wechat_appid, false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // Updating the stored intent keeps getIntent() consistent with the intent just handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests are ignored and leave the activity open.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();

        Log.d(TAG,"onResp: type="+type);
        // Only COMMAND_PAY_BY_WX is reported, and every other type is ignored. The activity
        // closes in both cases.
        switch (type){
            case ConstantsAPI.COMMAND_PAY_BY_WX:{
                onPayResp(resp);
            }
            break;


            default:break;
        }

        finish();
    }

    /**
     * ERR_OK sends {"errcode":0} with Constants.succeed. ERR_USER_CANCEL sends errcode -1001 and
     * every other errCode sends -1002, both with a msg and Constants.fail.
     */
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
