/*
 * Checks AppActivity's life cycle and its static helpers: service start-up and shutdown, device
 * ids, app and device info, permissions, store and web links, asset copies, the clipboard and
 * analytics. Each test runs on the activity that RunningApp has created, started and resumed;
 * evidence comes from service log lines and Robolectric shadows of the activity, application and
 * package manager.
 */
package com.lorsaren.ios.loh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppActivityTest extends RunningApp {

    @Test
    public void startSetsUpEveryServiceAndDestroyEndsBilling() throws Exception {
        // A single start must set up each service exactly once.
        assertEquals(1, logged("FacebookStandIn", "sdkInitialize"));
        assertEquals(1, logged("AdsStandIn", "interstitial load"));
        assertEquals(1, logged("AdsStandIn", "rewarded load"));
        assertEquals(1, logged("SupersonicStandIn", "reportAppStarted"));
        assertEquals(1, logged("BillingStandIn", "startConnection"));
        // The first resume may already have logged, so that count is the baseline for the second
        // resume.
        long resumed = logged("SupersonicStandIn", "onResume");
        controller.pause().resume();
        assertEquals(1, logged("SupersonicStandIn", "onPause"));
        assertEquals(resumed + 1, logged("SupersonicStandIn", "onResume"));
        // Tenjin connects on each resume: once at start and once after the pause, making two.
        assertEquals(2, logged("TenjinStandIn", "connect"));
        controller.pause().stop().destroy();
        assertEquals(1, logged("BillingStandIn", "endConnection"));
    }

    @Test
    public void deviceIdIsStoredAndKeptOnTheNextStart() throws Exception {
        // The id has 32 characters and is saved in shared preferences; the Facebook helpers prefix
        // it with "adid:" and the pseudo id with "MC:".
        String id = GetDeviceId.readDeviceID(app);
        assertEquals(32, id.length());
        assertEquals(id, GetDeviceId.getSharePreferences(app));
        assertEquals("adid:" + id, Facebook.getDeviceId());
        assertEquals("MC:" + Utils.getUniquePsuedoID(), Facebook.getMAC());
        assertEquals(Facebook.getMAC(), Facebook.getMAC());
        // The ad id is 36 characters long, the length of a UUID string.
        assertEquals(36, AppActivity.getAdId().length());

        // A second activity start must reuse the stored id rather than make a new one.
        Robolectric.buildActivity(AppActivity.class).setup();
        Launch.settle();
        assertEquals(id, GetDeviceId.readDeviceID(app));
        assertEquals(id, GetDeviceId.getSharePreferences(app));
    }

    @Test
    public void appAndDeviceInfo() throws Exception {
        assertEquals("US", AppActivity.getCountryCode());
        assertEquals("2.22.7", AppActivity.getAppVersion());
        assertEquals("google", AppActivity.getChannel());
        assertEquals("60", AppActivity.getAppBuild());
        // Collects every non-loopback IPv4 address of this machine; an empty string is accepted
        // when there is none.
        List<String> addresses = new ArrayList<>();
        for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                    addresses.add(address.getHostAddress());
                }
            }
        }
        if (addresses.isEmpty()) {
            addresses.add("");
        }
        assertTrue(AppActivity.getLocalIpAddress(), addresses.contains(AppActivity.getLocalIpAddress()));
        // The push token must be non-empty and the same on repeated calls.
        String token = AppActivity.getPushToken();
        assertNotEquals("", token);
        assertEquals(token, AppActivity.getPushToken());
        assertEquals(8, AppActivity.test(7));
        // Setting the flag to 0 makes checkVideo report 0 even though a video was loaded at start.
        AppActivity.setIsAdaviable(0);
        assertEquals(0, AppActivity.checkVideo(1));
    }

    @Test
    public void permissionRequestSetsWhatGetPermissionReturns() {
        AppActivity.permissionReq();
        String[] asked = shadowOf(app).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked);
        // Request code 10001 is the one whose result sets getPermission to 1 when granted and to 0
        // when denied.
        app.onRequestPermissionsResult(10001, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, AppActivity.getPermission());
        app.onRequestPermissionsResult(10001, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(0, AppActivity.getPermission());
    }

    @Test
    public void storeLinkTakesTheMarketAppElseTheWebAndUrlsOpen() {
        // With this check, an intent that no activity resolves cannot be started, so each handle()
        // call decides which target wins.
        shadowOf(app.getApplication()).checkActivities(true);
        Uri market = Uri.parse("market://details?id=com.lorsaren.ios.loh");
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.lorsaren.ios.loh");
        handle(new Intent(Intent.ACTION_VIEW, web));
        AppActivity.gotoGoogleStore();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
        // Only the web page resolved before; once the market scheme resolves too, the market link
        // is preferred.
        handle(new Intent(Intent.ACTION_VIEW, market));
        AppActivity.gotoGoogleStore();
        assertEquals(market, shadowOf(app).getNextStartedActivity().getData());
        Facebook.gotoUrl(web.toString());
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
        // The news URL has no registered viewer, so gotoUrl is expected to start a chooser
        // wrapping the view intent.
        handle(new Intent(Intent.ACTION_CHOOSER));
        Facebook.gotoUrl("https://game.test/news");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.parse("https://game.test/news"), chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData());
    }

    /**
     * Registers a placeholder activity so that intents matching this one resolve.
     */
    private void handle(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "Viewer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void emojiGifsAreCopiedByteForByte() throws Exception {
        File dir = app.getDir("emoji", Context.MODE_PRIVATE);
        // The path needs its trailing slash; all 21 emoji assets must land in the folder byte for
        // byte.
        AppActivity.copyGif2WritePath(dir.getPath() + "/");
        String[] gifs = app.getAssets().list("res/emoji");
        assertEquals(21, gifs.length);
        assertEquals(21, dir.list().length);
        for (String gif : gifs) {
            try (InputStream asset = app.getAssets().open("res/emoji/" + gif)) {
                assertArrayEquals(gif, asset.readAllBytes(), Files.readAllBytes(new File(dir, gif).toPath()));
            }
        }
    }

    @Test
    public void pasteBoardHoldsTheText() {
        Facebook.setPasteBoard("invite code 42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void analyticsEventsReachTheirServices() {
        AppActivity.logEvent("level_up");
        AppActivity.logTenJinEvent("tutorial_done");
        AppActivity.tracking("step 3");
        // The Firebase event is logged with a Bundle, and at least one Firebase log line must
        // carry character=test.
        assertEquals(1, logged("FirebaseStandIn", "event level_up Bundle[{"));
        assertEquals(1, logged("TenjinStandIn", "event tutorial_done"));
        assertEquals(1, logged("AppActivity", "tracking:...step 3"));
        assertNotEquals(0, logged("FirebaseStandIn", "character=test"));
    }
}
