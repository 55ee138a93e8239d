package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * Stand-in for a GDT rewarded video, from an ad service that can't be had here: a load fills
 * unless setFill(false), and showing plays it to the end at once.
 */
public class RewardVideoAD {
    private static boolean fill = true;

    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    /**
     * context and posId are ignored here, so every instance serves the same ad; the real GDT class
     * loads for the given ad slot.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the ad network has an ad for the loads to come.
     */
    public static void setFill(boolean fills) {
        fill = fills;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            } else {
                listener.onError(new AdError(5004, "no ad to fill"));
            }
        });
    }

    public void showAD() {
        shown = true;
        listener.onADShow();
        listener.onADExpose();
        listener.onReward(new HashMap<>());
        listener.onVideoComplete();
        listener.onADClose();
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }
}
