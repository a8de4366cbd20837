/*
 * Drives the ad calls that the game's Lua side makes on AppActivity: rewarded videos,
 * interstitials and the offerwall. Each call is followed by Launch.settle so posted work finishes,
 * and results are read back from the Lua bridge log and the ad services' logs.
 */
package com.lorsaren.ios.loh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;

public class AdsTest extends RunningApp {

    @Test
    public void rewardedVideoPaysLogsTheImpressionAndReloads() throws Exception {
        // Each of the two shows pays "1" to its callback and reloads, so start's load plus two
        // reloads make three rewarded loads and two impressions.
        for (int cb = 5; cb <= 6; cb++) {
            assertEquals(1, AppActivity.checkVideo(1));
            AppActivity.showVideo(cb);
            Launch.settle();
            assertEquals("1", lua(cb));
        }
        assertEquals(2, logged("AppEventsStandIn", "event AdImpression Bundle[{ad_type=1}]"));
        assertEquals(3, logged("AdsStandIn", "rewarded load"));
    }

    @Test
    public void failedVideoLoadIsRetriedByCheckVideo() throws Exception {
        MobileAds.failNextLoad(3);
        AppActivity.showVideo(5);
        Launch.settle();
        AppActivity.showVideo(6);
        Launch.settle();
        // The reload after the first show failed with error 3, so the second show gives Lua
        // nothing; checkVideo then reports 0 and loads again, after which it reports 1.
        assertNull(lua(6));
        assertEquals(0, AppActivity.checkVideo(1));
        Launch.settle();
        assertEquals(1, AppActivity.checkVideo(1));
    }

    @Test
    public void interstitialShowsAndReloadsAfterClose() throws Exception {
        MobileAds.failNextLoad(3);
        // The ad loaded at start is shown; its reload after closing fails, so the next show only
        // logs that nothing is loaded.
        AppActivity.showInsertAd();
        Launch.settle();
        assertEquals(1, logged("AdsStandIn", "interstitial show"));
        assertEquals(1, logged("AdsStandIn", "interstitial load YOUR_INTERSTITIAL_AD_UNIT_ID: error 3"));
        AppActivity.showInsertAd();
        Launch.settle();
        assertEquals(1, logged("TAG", "The interstitial wasn't loaded yet."));
    }

    @Test
    public void offerwallCreditsReachLuaOnceStarted() throws Exception {
        AppActivity.loadStoreProductList(1, 2, 3);
        // The offerwall is not ready until setOfferWallCallback has started it with a user id, so
        // 0 comes back.
        assertEquals(0, AppActivity.showOfferWall(8));
        Launch.settle();
        AppActivity.setOfferWallCallback("player-9");
        Launch.settle();
        AppActivity.mSupersonicInstance.awardCredits(30);
        assertEquals(1, AppActivity.showOfferWall(8));
        Launch.settle();
        assertEquals("30", lua(8));
        // Function 3, registered by loadStoreProductList as the message callback, receives the
        // text after credits.
        assertEquals("Great job", lua(3));
        assertEquals(1, logged("SupersonicStandIn", "initOfferwall YOUR_SUPERSONIC_APP_KEY user player-9"));
    }
}
