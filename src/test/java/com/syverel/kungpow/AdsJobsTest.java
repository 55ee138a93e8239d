/*
 * Drives the rewarded-ad flow against the RewardVideoAD class. A first load that does not fill
 * reports an ads_error event of type load, and a show then fails. An automatic retry fills later,
 * and one show succeeds. After that the ad is spent, so a second show fails until loadAds loads
 * another. Loads are posted to the main looper, which is why each load is followed by
 * GameEngine.idle before it is checked.
 */
package com.syverel.kungpow;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    @Test
    public void rewardedAds() throws Exception {
        GameEngine.start();
        RewardVideoAD.setFill(false);
        SyverelHelper.initThirdSDK();
        GameEngine.idle();
        String[] error = NativeCallbacks.last("onTrackEvent");
        assertEquals("ads_error", error[1]);
        assertEquals("load", new JSONObject(error[2]).getString("ads_type"));
        SyverelHelper.showAds();
        assertArrayEquals(new String[] {"adsCallback", "fail"}, NativeCallbacks.last("adsCallback"));
        assertFalse(SyverelHelper.isLoadedAds());

        RewardVideoAD.setFill(true);
        // The retry comes from a timer thread after 4 s.
        for (int waited = 0; shadowOf(Looper.getMainLooper()).isIdle() && waited < 10000; waited += 100) {
            Thread.sleep(100);
        }
        GameEngine.idle();
        assertTrue(SyverelHelper.isLoadedAds());
        SyverelHelper.showAds();
        assertArrayEquals(new String[] {"adsCallback", "succeed"}, NativeCallbacks.last("adsCallback"));

        // Clearing the record means the next last("adsCallback") can only come from the show
        // below, so the earlier succeed cannot satisfy the check.
        NativeCallbacks.received.clear();
        SyverelHelper.showAds();
        assertArrayEquals(new String[] {"adsCallback", "fail"}, NativeCallbacks.last("adsCallback"));
        SyverelHelper.loadAds();
        GameEngine.idle();
        assertTrue(SyverelHelper.isLoadedAds());
    }
}
