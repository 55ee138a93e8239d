/*
 * Static bridge between native game code and the Android-side SDK helpers: the game calls these
 * public static methods, and results go back through the native callback methods declared near the
 * end. GameApplication supplies the Application at startup and setActivity supplies the Activity.
 * Both must be set before initThirdSDK, which hands them to the login and payment helpers, creates
 * the ad object and starts channel SDK initialisation. The Activity, Application and ad object are
 * shared static state read by most other methods, so ad, URL, clipboard, vibration and device
 * calls need that setup to have happened first. UI work is posted with runOnUiThread, while
 * isNetworking, vibration and version lookups run on the caller's thread.
 */
package com.syverel.kungpow;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;

import com.syverel.libbase.AdsCallback;
import com.syverel.libbase.ConstantHelper;
import com.syverel.libbase.InitResultListener;
import com.syverel.libbase.JsonUtils;
import com.syverel.libbase.PayInfo;
import com.syverel.libgdtunion.GDTAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class SyverelHelper {
    private static final String TAG = "SyverelHelper:";

    /**
     * Set by setActivity and dereferenced without a null check by the ad, URL, clipboard,
     * vibration, location and device-ID methods, so those need it set first.
     */
    private static Activity _activity;
    private static Application _application;
    /**
     * Created by the first initAds call and reused afterwards; loadAds, showAds and isLoadedAds
     * dereference it directly, so they require initThirdSDK to have run.
     */
    private static GDTAds _gdt_ads;

    public static void setActivity(Activity activity) {
        _activity = activity;
    }

    /**
     * Called from GameApplication.onCreate, so this is normally set before any Activity reaches
     * setActivity.
     */
    public static void setApplication(Application application) {_application = application;}

    /***********************************************************
     *
     * 渠道相关
     *
     **********************************************************/
    public static int getChannelType() {
        return MzfHelper.getChannelType();
    }

    public static int getSdkChannelType() {
        //直接返回值为8
        return 8;
    }

    public static boolean isLivePackage() {
        return ConstantHelper.getIsLive();
    }

    /***********************************************************
     *
     * SDK初始化相关
     *
     **********************************************************/
    //判断sdk初始化完成
    private static boolean isSdkInit = false;

    public static boolean isSDKInitFinish() {
        return MzfHelper.isInitFinish();
    }

    private static void trySDKInitFinish() {
        // Readiness is judged by the channel SDK alone, so a success from the ad init listener
        // reaches native code only if the channel SDK has already finished.
        if (isSDKInitFinish()) {
            sdkInitFinishCallback(Constants.succeed,"{}");
        }
    }

    /**
     * 初始化第三方SDK
     */
    public static void initThirdSDK() {
        //初始化完成,直接回调
        if (isSDKInitFinish()) {
            // Once init has finished, repeat calls only re-send success to native code and leave
            // the SDKs alone.
            sdkInitFinishCallback(Constants.succeed,"{}");
            return;
        }

        // Without both context objects the call returns silently. The isSdkInit flag makes later
        // calls return here while init is in progress, and the shown code never clears it, so
        // calling again after a failed init starts nothing.
        if (_activity == null || _application == null || isSdkInit) {return;}
        isSdkInit = true;

        // The login and payment helpers receive the same Application and Activity held here before
        // the registration call that follows.
        WechatHelper.setApplicationAndActivity(_application,_activity);
        ZhiFubaoHelper.setApplicationAndActivity(_application,_activity);
        WechatHelper.regToWx();

        //初始化广告sdk
        initAds();
        //初始化渠道SDK
        initMZF();
    }

    private static void initMZF() {
        // Success goes through trySDKInitFinish. Failure is reported at once as fail, with a JSON
        // body holding the keys code and msg.
        MzfHelper.init(_application,_activity,new InitResultListener(){
            @Override
            public void success() {
                SyverelHelper.trySDKInitFinish();
            }

            @Override
            public void fail(int errCode, String errMsg) {
                Log.d(TAG,"初始化失败");
                Map<String,Object> map = new ArrayMap<>();
                map.put("code",errCode);
                map.put("msg",errMsg);
                sdkInitFinishCallback(Constants.fail,JsonUtils.mapToJsonString(map));
            }
        });
    }

    private static void initAds() {
        // A later call that finds the ad object already initialised only re-checks overall
        // readiness and does not create a new one.
        if (_gdt_ads != null && _gdt_ads.isInitFinish()) {
            SyverelHelper.trySDKInitFinish();
            return;
        }
        _gdt_ads  = new GDTAds();
        _gdt_ads.init(_application,_activity, new InitResultListener() {
            @Override
            public void success() {
                SyverelHelper.trySDKInitFinish();
            }

            // An ad init failure never sends fail to sdkInitFinishCallback. It is only reported to
            // native code as an ads_error event whose ads_type is "init".
            @Override
            public void fail(int i, String s) {
                Map<String,Object> map = new ArrayMap<>();
                map.put("ads_type","init");
                map.put("errcode",i);
                map.put("errmsg",s);
                onTrackEvent("ads_error", JsonUtils.mapToJsonString(map));
            }
        }, new AdsCallback() {
            // Playback results map to the succeed or fail state codes passed to adsCallback; the
            // error text is only logged.
            @Override
            public void success() {
                Log.d(TAG,"广告播放成功");
                adsCallback(Constants.succeed);
            }

            @Override
            public void fail(int i, String s) {
                Log.d(TAG,"广告播放失败"+s);
                adsCallback(Constants.fail);
            }

            // Ad-specific errors share the ads_error event name with init failures and are told
            // apart by their ads_type value.
            @Override
            public void adsFail(String adsType, int errcode, String errmsg) {
                Map<String,Object> map = new ArrayMap<>();
                map.put("ads_type",adsType);
                map.put("errcode",errcode);
                map.put("errmsg",errmsg);
                onTrackEvent("ads_error", JsonUtils.mapToJsonString(map));
            }
        });
    }

    /***********************************************************
     *
     * 广告
     *
     **********************************************************/
    //加载广告
    public static void loadAds() {
        Log.d(TAG,"loadAds:加载广告");
        // Loading is posted to the UI thread, so this returns before the load starts; isLoadedAds
        // can be polled afterwards.
        _activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                _gdt_ads.loadAd();
            }
        });
    }

    //展示广告
    public static void showAds() {
        Log.d(TAG,"showAds:展示广告");
        // Runs later on the UI thread, so no information about the ad's outcome is returned to the
        // caller.
        _activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                _gdt_ads.showAd();
            }
        });
    }

    //加载完成
    public static boolean isLoadedAds() {
        // Unlike load and show, this query runs directly on the caller's thread.
        return _gdt_ads.isLoadedAds();
    }

    /***********************************************************
     *
     * 登录
     *
     **********************************************************/
    //微信登录
    public static void loginWechat() {
        WechatHelper.login();
    }
    //QQ登录
    public static void loginQQ() {
    }
    //渠道登录
    public static void loginChannel() {
        MzfHelper.login();
    }
    //登出账号
    public static void logout() {
        Log.d(TAG,"登出账号");
        MzfHelper.logout();
    }
    //注销账号
    public static void cancelAnAccount() {
        Log.d(TAG,"注销账户");
    }

    /***********************************************************
     *
     * 支付接口
     *
     **********************************************************/
    public static void pay(int type, String payInfoJsonStr) {
        // The JSON string is parsed into a PayInfo before dispatch, even for types the switch
        // ignores.
        PayInfo payInfo = new PayInfo(payInfoJsonStr);
        // Only wechat_pay (1) and MzfNative (5) start a payment. zhifubao_pay (2) only logs, and
        // any value outside the listed cases does nothing.
        switch (type) {
            case Constants.wechat_pay:
                WechatHelper.pay(payInfo);
                break;
            case Constants.zhifubao_pay:
                Log.d(TAG,"支付宝支付未实现");
                break;
            case Constants.MzfNative:
                MzfHelper.pay(payInfo);
        }
    }
    /***********************************************************
     *
     * 公共接口
     *
     **********************************************************/

    //跳转网页
    public static void openURL(String url) {
        // The url is parsed inside the posted task on the UI thread, and an Activity that handles
        // ACTION_VIEW for it is started.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                _activity.startActivity(intent);
            }
        });
    }

    //获取系统启动时间(秒)
    public static int getSystemTimeSec() {
        // elapsedRealtime counts milliseconds since boot, including deep sleep. For example,
        // 12345678 ms * 0.001 = 12345.678, which floors to 12345 seconds.
        return (int)Math.floor(SystemClock.elapsedRealtime() * 0.001);
    }
    //获取device ID
    public static String getDeviceID() {
        return DeviceUtils.getDeviceId(_activity);
    }
    //获取定位坐标信息
    public static void getLocationInfo() {
        // The lookup is posted to the UI thread, so nothing is returned to the caller.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.getLocationInfo(_activity);
            }
        });
    }
    //获取apk版本
    public static String getVersionCode() {
        // Returns pInfo.versionName, or "0.0.1" if the package lookup throws
        // NameNotFoundException.
        String versionName = "0.0.1";
        try {
            PackageInfo pInfo = _application.getApplicationContext().getPackageManager().getPackageInfo(_application.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    //获取编译apk版本
    public static int getBuildCode() {
        // Returns the integer versionCode of the installed package, or 0 if the lookup fails.
        int versionCode = 0;
        try {
            PackageInfo pInfo = _application.getApplicationContext().getPackageManager().getPackageInfo(_application.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    //打开版本更新
    public static void openVersionUpdate() {
    }


    //系统信息
    public static String getSystemInfo() {
        // Collects nine device fields from DeviceUtils into one JSON object string, using the keys
        // below for the native side.
        Map<String,Object> map = new ArrayMap<>();
        map.put("app_version",DeviceUtils.getVersionCode());
        map.put("carrier",DeviceUtils.getCarrierType());
        map.put("device_model",DeviceUtils.getSystemModel());
        map.put("manufacturer",DeviceUtils.getDeviceManufacturer());
        map.put("network_type",DeviceUtils.getNetName());
        map.put("os",DeviceUtils.getOS());
        map.put("os_version",DeviceUtils.getOSVersionName());
        map.put("screen_height",DeviceUtils.getHeightPixels());
        map.put("screen_width",DeviceUtils.getWidthPixels());
        return JsonUtils.mapToJsonString(map);
    }
    //获取风险评估
    public static String getRiskControlInfo() {
        return "";
    }
    //个性化广告开关
    public static void setPersonalizedAds(boolean isOpen) {}

    //是否联网
    public static boolean isNetworking() {
        String result;
        // Spawns a ping process and blocks the calling thread until it exits, so calling this on
        // the UI thread stalls it for the whole ping.
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ping -c 3 -w 100 www.baidu.com");
            //ping -c 3 -w 100 中,ping -c 3 次数  ,-w 100  如果100秒内无回应,则ping命令失败
            InputStream is = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer buffer = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null) buffer.append(line);
            Log.d("------ping-----", "result content : " + buffer.toString());
            // Only a zero exit status from ping counts as connected. Any other status, an
            // IOException or an interrupt yields false.
            if (process.waitFor() == 0) {
                Log.d(TAG,"result = 成功");
                return true;
            }
            result = "result = 失败";
        } catch (IOException e) {
            result = "result = IOException";
        } catch (InterruptedException e) {
            result = "result = InterruptedException";
        } catch (Throwable e) {
            // Any other throwable is logged and rethrown, after the finally block has destroyed
            // the process.
            Log.d(TAG,"result = null");
            throw e;
        } finally {
            // Kills ping if it still runs and closes its streams.
            if (process != null) process.destroy();
        }
        Log.d(TAG,result);
        return false;
    }

    //加入qq群组
    public static boolean joinQQGroup() {
        // A true result means only that an Activity was started for the link, not that a group was
        // joined.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DYOUR_QQ_GROUP_KEY"));
        try
        {
            _activity.startActivity(intent);
            return true;
        }
        catch(Exception e)
        {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    //拷贝
    public static void copyToClipboard(String stringToCopy) {
        // Clipboard access is posted to the UI thread. The clip label is fixed, and the caller
        // supplies only the copied text.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager)_activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", stringToCopy);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    //手机震动
    public static void deviceShake(String time, String strength) {
        // A null strength makes the String switch throw. A null time throws once the
        // amplitude-control branch reaches equals.
        Vibrator vibrator = (Vibrator)_activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (!vibrator.hasVibrator()) {
            // 设备不支持
            return;
        }
        // Unknown strength values keep the 150 default, the same as "light".
        int amplitude = 150;
        switch (strength) {
            case "light":
                amplitude = 150;
                break;
            case "medium":
                amplitude = 200;
                break;
            case "heavy":
                amplitude = 255;
                break;
            default:
                break;
        }
        // Vibration happens only on API 26+ devices with amplitude control; other devices return
        // without vibrating.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // 设备不支持
        }
        else if (vibrator.hasAmplitudeControl()) {
            // "long" ignores strength and uses 400 ms at full amplitude 255. Any other time value
            // gives a 10 ms pulse; for example, "medium" gives 10 ms at 200.
            if (time.equals("long")) {
                vibrator.vibrate(VibrationEffect.createOneShot(400,255));
            }else {
                // 创建VibrationEffect对象  和  通知Vibrator震动
                int curVibrationTime = 10;
                vibrator.vibrate(VibrationEffect.createOneShot(curVibrationTime, amplitude));
            }
        }
    }

    //设置角色信息
    public static void setRoleInfo(String roleInfo){
        MzfHelper.setRoleInfo(roleInfo);
    }


    /**
     * If the first start throws, the method retries with FLAG_ACTIVITY_NEW_TASK. An exception from
     * the retry is not caught and reaches the caller.
     */
    private static void goIntentSetting() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", _activity.getPackageName(), null));
            _activity.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", _activity.getPackageName(), null));
            _activity.startActivity(intent);
        }

    }

    /***********************************************************
     *
     * 回调
     *
     **********************************************************/
    public static native void locationInfoCallback(String locationInfoJsonStr);
    /**
     * These are implemented in native code. The Java code here calls sdkInitFinishCallback,
     * adsCallback and onTrackEvent, passing the Constants state codes and JSON strings built with
     * JsonUtils.
     */
    public static native void updateCallback(String data1,String data2);
    public static native void loginCallback(String loginCode, String openId);
    public static native void payCallback(String stateCode,String orderId);
    public static native void adsCallback(String stateCode);
    public static native void onBackPressed();
    public static native void switchAccountCallback(String stateCode);
    public static native void logoutCallback(String stateCode);
    public static native void onTrackEvent(String eventName,String parameters);
    public static native void sdkInitFinishCallback(String stateCode,String information);

    /***********************************************************
     *
     * 暂时无用接口
     *
     **********************************************************/
    public static void onResume() {
    }
    public static void onPause() {
    }
    public static void onStop() {
    }
    public static void onDestroy() {
    }
    public static void onRestart() {
    }
}
