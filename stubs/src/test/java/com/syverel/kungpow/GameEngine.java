package com.syverel.kungpow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the game's native engine, which can't be had here. Starts the app as Android does,
 * then makes the calls in the file that -Dgame.calls names, one a line: "method args…" for
 * SyverelHelper, "full.Class.method args…" for another class. Args are split on spaces, the last
 * taking the rest of the line. Native callbacks arrive in NativeCallbacks.
 * Run: mvn -B test -Dtest=GameEngine -Dgame.calls=stubs/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class GameEngine {
    private static Activity activity;

    /**
     * Starts the launcher activity that the manifest names, after Android has started the app.
     */
    public static Activity start() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
        NativeCallbacks.received.clear();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The player allows the permission asked for last.
     */
    public static void allow() {
        answer(true);
    }

    /**
     * The player denies the permission asked for last.
     */
    public static void deny() {
        answer(false);
    }

    private static void answer(boolean allowed) {
        String[] permissions = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (allowed) {
            shadowOf(activity.getApplication()).grantPermissions(permissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        Arrays.fill(results, allowed ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(permissions), Activity.RESULT_OK, result);
    }

    /**
     * The device's last known location.
     */
    public static void location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void run() throws Exception {
        start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("game.calls")))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                System.out.println("> " + line);
                call(line);
            }
        }
    }

    private static void call(String line) throws Exception {
        String name = line.split(" ", 2)[0];
        int dot = name.lastIndexOf('.');
        Class<?> type = dot < 0 ? SyverelHelper.class : Class.forName(name.substring(0, dot));
        for (Method method : type.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            String[] words = line.split(" ", params.length + 1);
            if (method.getName().equals(name.substring(dot + 1)) && Modifier.isStatic(method.getModifiers()) && words.length == params.length + 1) {
                Object[] args = new Object[params.length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(words[i + 1], params[i]);
                }
                Object result = method.invoke(null, args);
                idle();
                if (method.getReturnType() != void.class) {
                    System.out.println("returned " + result);
                }
                for (Intent started; (started = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                    System.out.println("started " + started);
                }
                return;
            }
        }
        throw new NoSuchMethodException(line);
    }

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(word);
        }
        if (type == double.class) {
            return Double.parseDouble(word);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        }
        return word;
    }
}
