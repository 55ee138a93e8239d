/*
 * Manages one rewarded video ad. init stores the activity and callback, sets three privacy flags
 * to false, starts the SDK on the UI thread and, once started, calls loadAd. loadAd keeps a single
 * ad object and skips work while a load is running, a valid unshown ad exists or a retry is
 * pending; each failed load schedules a retry with a doubling delay. showAd plays a ready ad.
 * onADClose reports success or fail to AdsCallback depending on whether a reward event came, then
 * loads again. init must come first, since the other methods use _activity and _adCallback.
 */
package com.syverel.libgdtunion;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.syverel.libbase.AdsCallback;
import com.syverel.libbase.ConstantHelper;
import com.syverel.libbase.InitResultListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GDTAds {

    private final String TAG = "广点通广告::";

    private Activity _activity;
    private AdsCallback _adCallback;
    /**
     * True from the start of a load until onError, onADLoad or onVideoCached; meanwhile loadAd
     * returns early and showAd fails with -1.
     */
    private boolean _isLoadingAd;
    /**
     * This flag is static, so it is shared by every GDTAds instance; it stays true while a retry
     * timer is pending.
     */
    private static Boolean _isWaitLoad = false;
    /**
     * Retry delay in seconds, reset to 4 by init and by each successful load or cache.
     */
    private int _reloadTime = 4;

    private RewardVideoAD _rewardVideoAD = null;    //激励视频广告
    /**
     * Set by onReward or onVideoComplete, and cleared before each show and after each close.
     */
    private boolean _isAdReward = false;    //VideoAD激励状态

    private boolean _isInitFinish = false;    //初始化是否完成

    public boolean isInitFinish(){
        return _isInitFinish;
    }


    public void init(Context appContext, Activity mainActivity, final InitResultListener listener, final AdsCallback callback){

        this._activity = mainActivity;
        this._adCallback = callback;
        _reloadTime = 4;
        // The privacy settings are applied before initWithoutStart, and all of this setup runs on
        // the UI thread.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 不允许 SDK 读取以下设备信息
                Map<String, Boolean> privacyInfo = new HashMap<>();
                privacyInfo.put("mac_address", false);
                privacyInfo.put("android_id", false);
                privacyInfo.put("device_id", false);
                GlobalSetting.setAgreeReadPrivacyInfo(privacyInfo);

                GDTAdSdk.initWithoutStart(appContext, ConstantHelper.gdt_appid);
                GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                    @Override
                    public void onStartSuccess() {
                        Log.i(TAG, "初始化成功:");
                        _isInitFinish = true;
                        listener.success();
                        // The first load starts only after a successful start; a failed start
                        // loads nothing and schedules no retry.
                        loadAd();
                    }

                    @Override
                    public void onStartFailed(Exception e) {
                        Log.i(TAG, "初始化失败: " + e.toString());
                        listener.fail(-1,"初始化失败:" + e.toString());
                    }
                });
            }
        });
    }

    public void loadAd(){

        if (_isLoadingAd){
            Log.d(TAG,"广告正在加载中...");
            return;
        }
        // An unshown, still-valid ad is kept rather than replaced.
        if(null != _rewardVideoAD && !_rewardVideoAD.hasShown() && _rewardVideoAD.isValid())
        {
            Log.d(TAG,"已经有广告了");
            return;
        }
        if (_isWaitLoad){
            Log.d(TAG,"广告等待加载中");
            return;
        }

        Log.d(TAG,"加载广告");
        this._isLoadingAd = true;
        //实例化广告对象
        _rewardVideoAD = new RewardVideoAD(this._activity, ConstantHelper.gdt_posid, new RewardVideoADListener() {

            /** 广告加载失败，延时后重新加载 */
            @Override
            public void onError(AdError adError) {
                Log.i(TAG,"广告 Error:"+adError.getErrorCode() + " msg:" + adError.getErrorMsg());
                _adCallback.adsFail("load",adError.getErrorCode(),adError.getErrorMsg());
                _isLoadingAd = false;
                _isWaitLoad = true;
                _rewardVideoAD = null;
                // The delay uses the value before doubling: the first failure waits 4 s and sets
                // 8, and the next waits 8 s and sets 16. The timer thread, not the UI thread,
                // makes the retry call.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        _isWaitLoad = false;
                        loadAd();
                    }
                }, _reloadTime * 1000L);
                _reloadTime *= 2;

            }


            /** 广告加载成功，可在此回调后进行广告展示 */
            @Override
            public void onADLoad() {
                Log.d(TAG,"广告加载成功");
                _isLoadingAd = false;
                _reloadTime = 4;
            }

            @Override
            public void onVideoCached() {
                Log.d(TAG,"广告缓存成功");
                _reloadTime = 4;
                _isLoadingAd = false;
            }


            /** 视频广告播放完成，达到激励条件 */
            @Override
            public void onReward(Map<String, Object> info) {
                Log.d(TAG,"播放广告 奖励达成");
                _isAdReward = true;
            }


            /** 视频广告播放完毕 */
            @Override
            public void onVideoComplete() {
                Log.d(TAG,"激励视频播放完毕 奖励达成");
                _isAdReward = true;
            }


            @Override
            public void onADExpose() {
            }



            /** 视频广告被点击 */
            @Override
            public void onADClick() {
            }

            /** 视频广告被关闭 */
            @Override
            public void onADClose() {
                Log.d(TAG,"关闭广告 奖励达成");
                // The reward is judged only at close: either reward event before closing gives
                // success, otherwise fail with -3.
                if(_isAdReward)
                {
                    Log.d(TAG,"关闭广告 奖励达成");
                    _adCallback.success();
                }
                else{
                    Log.d(TAG,"关闭广告 奖励未达成");
                    _adCallback.fail(-3,"发放奖励条件未满足");
                }
                _isAdReward = false;

                // Each close begins loading the next ad.
                loadAd();
            }


            /** 广告展示 */
            @Override
            public void onADShow() {
            }
        });

        //开始加载广告
        _rewardVideoAD.loadAD();
    }

    public void showAd(){
        if (this._isLoadingAd){
            Log.d(TAG,"广告正在加载中...");
            _adCallback.fail(-1,"广告正在加载中...");
            return;
        }

        if(null!=_rewardVideoAD && !_rewardVideoAD.hasShown()) {
            //是否有效没过时
            if(!_rewardVideoAD.isValid()){
                Log.d(TAG,"广告已过期");
                _adCallback.fail(-2,"广告已过期，正在重新加载");
                return;
            }

            Log.d(TAG,"开始播放广告");


            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag here stops a reward from an earlier ad counting for this
                    // one.
                    _isAdReward = false;
                    _rewardVideoAD.showAD();
                }
            });
        }else{
            Log.d(TAG,"广告还没准备好...");
            _adCallback.fail(-2,"广告还没准备好");
        }
    }

    /**
     * Uses the same readiness test as loadAd; when the test fails, calling this also requests a
     * load, subject to loadAd's guards.
     */
    public boolean isLoadedAds(){

        if(null!=_rewardVideoAD && !_rewardVideoAD.hasShown() && _rewardVideoAD.isValid()){
            return true;
        }else{
            loadAd();
            return false;
        }
    }
}
