/*
 * Collects device and app facts for the game layer. Most readers return one value at once, taken
 * from Build, a system service or the display metrics. getLocationInfo returns nothing: its answer
 * always arrives later as JSON through SyverelHelper.locationInfoCallback. getCarrierType,
 * getNetName and the pixel readers dereference _context, so they throw NullPointerException until
 * init has run. getDeviceId and getLocationInfo need only the Activity they are given.
 */
package com.syverel.kungpow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.ArrayMap;

import com.syverel.libbase.JsonUtils;

import java.util.Map;

/**
 * Device and app facts for SyverelHelper. The members without a context read the one init keeps.
 */
public class DeviceUtils {
    /**
     * Static, so it outlives any single caller; every init call replaces it and nothing here
     * clears it.
     */
    private static Context _context;

    public static void init(Context context) {
        _context = context;
    }

    public static String getDeviceId(Activity activity) {
        // Reads the ANDROID_ID secure setting through the given activity's content resolver, so it
        // does not depend on init; DeviceJobsTest puts a value there and expects it back
        // unchanged.
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Asks for fine location, then sends locationInfoCallback the last known latitude and
     * longitude, or errcode and msg when it is denied or no location is known.
     */
    public static void getLocationInfo(Activity activity) {
        // The answer comes only in these callbacks, after the user responds; GameActivity passes
        // permission results on to XXPermissions, and without that the request would never be
        // answered.
        XXPermissions.request(activity, Manifest.permission.ACCESS_FINE_LOCATION, new XXPermissionsCallback() {
            @Override
            public void onGranted() {
                LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
                Location location = null;
                // Only enabled providers are tried, in the order the manager lists them; the null
                // check keeps the first cached location found, and no new location is requested,
                // so a device with none cached gets the -1003 answer.
                for (String provider : manager.getProviders(true)) {
                    if (location == null) {
                        location = manager.getLastKnownLocation(provider);
                    }
                }
                Map<String,Object> map = new ArrayMap<>();
                if (location == null) {
                    // -1003 means granted but no location, and -1002 below means refused; the
                    // tests read these numbers from errcode.
                    map.put("errcode",-1003);
                    map.put("msg","定位失败");
                } else {
                    map.put("latitude",location.getLatitude());
                    map.put("longitude",location.getLongitude());
                }
                SyverelHelper.locationInfoCallback(JsonUtils.mapToJsonString(map));
            }

            @Override
            public void onDenied() {
                Map<String,Object> map = new ArrayMap<>();
                map.put("errcode",-1002);
                map.put("msg","用户拒绝授权");
                SyverelHelper.locationInfoCallback(JsonUtils.mapToJsonString(map));
            }
        });
    }

    public static String getVersionCode() {
        // Same value SyverelHelper gives; the tests expect 1.0.0 from both.
        return SyverelHelper.getVersionCode();
    }

    public static String getCarrierType() {
        // Reads the operator name through the init context.
        return ((TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getNetName() {
        NetworkInfo info = ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives the literal NONE rather than null, so callers always get a
        // string; otherwise it is the type name Android reports, such as WIFI or MOBILE.
        return info == null ? "NONE" : info.getTypeName();
    }

    public static String getOS() {
        return "Android";
    }

    public static String getOSVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getHeightPixels() {
        // Read from the init context's resources on every call, never cached, so it reflects the
        // display metrics at that moment.
        return _context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthPixels() {
        return _context.getResources().getDisplayMetrics().widthPixels;
    }
}
