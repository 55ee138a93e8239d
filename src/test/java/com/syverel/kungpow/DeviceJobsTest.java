/*
 * Checks the device-facing calls of SyverelHelper under Robolectric. Each job starts the game and
 * reads the effect through Android shadows: the requested permission and the location answer, the
 * system-info JSON, secure settings, started intents, the clipboard and the vibrator. The clock,
 * settings and vibrator are all controlled by the job, so the expected numbers are the ones the
 * job put in.
 */
package com.syverel.kungpow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.os.vibrator.StepSegment;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVibrator;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    @Test
    public void location() throws Exception {
        Activity activity = GameEngine.start();
        SyverelHelper.getLocationInfo();
        // The request must be for fine location. After allow answers it with no location known,
        // the reply is errcode -1003.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        GameEngine.allow();
        assertEquals(-1003, new JSONObject(NativeCallbacks.last("locationInfoCallback")[1]).getInt("errcode"));

        // Once a location of 31.23, 121.47 is supplied, the same call reports exactly those
        // numbers.
        GameEngine.location(31.23, 121.47);
        SyverelHelper.getLocationInfo();
        GameEngine.allow();
        JSONObject location = new JSONObject(NativeCallbacks.last("locationInfoCallback")[1]);
        assertEquals(31.23, location.getDouble("latitude"), 1e-9);
        assertEquals(121.47, location.getDouble("longitude"), 1e-9);
    }

    @Test
    public void deviceAndAppInfo() throws Exception {
        Activity activity = GameEngine.start();
        JSONObject info = new JSONObject(SyverelHelper.getSystemInfo());
        assertEquals("1.0.0", info.getString("app_version"));
        assertEquals("Android", info.getString("os"));
        assertEquals(android.os.Build.MODEL, info.getString("device_model"));
        assertEquals(android.os.Build.MANUFACTURER, info.getString("manufacturer"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("os_version"));
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, info.getInt("screen_height"));
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, info.getInt("screen_width"));
        // Carrier and network type are only checked for presence, since their values come from the
        // emulated device rather than from this job.
        assertTrue(info.has("carrier"));
        assertTrue(info.has("network_type"));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals("device-1", SyverelHelper.getDeviceID());
        assertEquals("1.0.0", SyverelHelper.getVersionCode());
        assertEquals(1, SyverelHelper.getBuildCode());
        // After the clock moves on 123 s, getSystemTimeSec must equal elapsedRealtime divided by
        // 1000: whole seconds since boot, not wall-clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(123));
        assertEquals(SystemClock.elapsedRealtime() / 1000, SyverelHelper.getSystemTimeSec());
    }

    @Test
    public void isNetworkingNeedsPing() throws Exception {
        GameEngine.start();
        // Only the false answer under Robolectric is checked here.
        assertFalse(SyverelHelper.isNetworking());
    }

    @Test
    public void openURL() throws Exception {
        Activity activity = GameEngine.start();
        SyverelHelper.openURL("https://localhost/news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://localhost/news"), started.getData());
    }

    @Test
    public void joinQQGroup() throws Exception {
        Activity activity = GameEngine.start();
        assertTrue(SyverelHelper.joinQQGroup());
        // The first call starts an intent with this scheme and returns true. With
        // checkActivities(true), starting an intent that no activity handles throws
        // ActivityNotFoundException, and joinQQGroup then returns false.
        assertEquals("mqqopensdkapi", shadowOf(activity).getNextStartedActivity().getData().getScheme());
        shadowOf(activity.getApplication()).checkActivities(true);
        assertFalse(SyverelHelper.joinQQGroup());
    }

    @Test
    public void copyToClipboard() throws Exception {
        Activity activity = GameEngine.start();
        SyverelHelper.copyToClipboard("invite-code");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /**
     * Reads what the vibrator was last given.
     */
    private static class Vibrations extends ShadowVibrator {
        /**
         * Reads the shadow's static vibrationEffectSegments, which records vibrations from every
         * vibrator. An empty list throws IndexOutOfBoundsException, and a last entry that is not a
         * StepSegment fails the cast.
         */
        static StepSegment last() {
            List<Object> segments = vibrationEffectSegments;
            return (StepSegment) segments.get(segments.size() - 1);
        }
    }

    @Test
    public void deviceShake() throws Exception {
        Activity activity = GameEngine.start();
        ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
        // Without amplitude control, deviceShake leaves the vibrator untouched, so the recorded
        // time stays 0.
        SyverelHelper.deviceShake("short", "heavy");
        assertEquals(0, vibrator.getMilliseconds());

        vibrator.setHasAmplitudeControl(true);
        // Each row is length, strength, expected milliseconds and expected amplitude on a 0 to 255
        // scale. An unknown strength such as odd falls back to the light value of 150, and long
        // light gives 400 ms at 255.
        String[][] shakes = {{"long", "light", "400", "255"}, {"short", "light", "10", "150"},
                {"short", "medium", "10", "200"}, {"short", "heavy", "10", "255"}, {"short", "odd", "10", "150"}};
        for (String[] shake : shakes) {
            SyverelHelper.deviceShake(shake[0], shake[1]);
            assertEquals(Long.parseLong(shake[2]), vibrator.getMilliseconds());
            // The segment stores amplitude as a fraction, so the expected value is divided by 255:
            // 150 gives about 0.588.
            assertEquals(Integer.parseInt(shake[3]) / 255f, Vibrations.last().getAmplitude(), 1e-3);
        }
    }
}
