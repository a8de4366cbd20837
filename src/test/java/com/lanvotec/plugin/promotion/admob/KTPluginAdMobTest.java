/*
 * Checks the AdMob native promotion plug-in under Robolectric by queueing native ads for the
 * loader, loading a unit through the plug-in and inspecting the view that the host's UI provider
 * helps build. host() runs before every test: it installs a UIProvider that records its arguments
 * and returns eight fresh views, then creates the plug-in. load() records each listener outcome
 * and idles the main looper, so callbacks have run before any assertion. Clicks, availability and
 * loader calls are seen only through log lines, which the tests count.
 */
package com.lanvotec.plugin.promotion.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ktplay.promotion.KTPromoteManager;
import com.ktplay.promotion.KTPromoteService;
import com.ktplay.promotion.KTPromoteUnit;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The plug-in is instrumented so that its clock is Robolectric's, which the tests move on. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.lanvotec.plugin.promotion")
public class KTPluginAdMobTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final KTPluginAdMob plugin = new KTPluginAdMob();
    private final List<String> loads = new ArrayList<>();
    /**
     * One entry per UIProvider call, holding ad type, layout, icon URL and image URL, so its size
     * counts how often a view was built.
     */
    private final List<Object[]> asked = new ArrayList<>();
    /**
     * Holds only the views of the latest provider call, so text() always reads from the most
     * recent build.
     */
    private View[] views;

    @Before
    public void host() {
        KTPromoteManager.UIProvider = (ctx, type, layout, icon, image, params) -> {
            asked.add(new Object[] {type, layout, icon, image});
            // Index 0 is the root that ends up inside the ad view, indices 1, 3, 4, 6 and 7
            // receive the ad's texts in constructor order, and 2 and 5 are image views.
            views = new View[] {new LinearLayout(ctx), new TextView(ctx), new ImageView(ctx), new TextView(ctx),
                new TextView(ctx), new ImageView(ctx), new TextView(ctx), new TextView(ctx)};
            return views;
        };
        // The provider is set first so that the plug-in and every unit built in a test see this
        // recording provider.
        plugin.onCreate(context);
    }

    private KTPromoteUnit unit(String positionId) {
        // The unit needs a service, a unit id and a position before loading; the id reappears in
        // the click log as "u1: clicked", and the position id decides reuse.
        KTPromoteUnit unit = plugin.createPromoteUnit(context, 320, 250, "ad-unit");
        unit.setService(plugin);
        unit.setUnitId("u1");
        unit.setPosition(new KTPromoteUnit.Position(new KTPromoteUnit.Position.Configuration(positionId, 4)));
        return unit;
    }

    private void load(KTPromoteUnit unit) {
        plugin.loadPromoteUnit(unit, new KTPromoteService.Listener() {
            public void onLoadPromoterSuccess(KTPromoteUnit loaded) {
                loads.add("success");
            }

            public void onLoadPromoterFailed(KTPromoteUnit failed) {
                loads.add("failure");
            }
        });
        // Without this idle the listener has not run yet and loads would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NativeAd.Image image(String url) {
        return new NativeAd.Image(Uri.parse(url));
    }

    private static void queueInstallAd() {
        AdLoader.queue(new NativeAppInstallAd("Dragons", "Tame them", "Install", Collections.singletonList(image("https://a.test/i.png")),
                image("https://a.test/icon.png"), "Free", "Play"));
    }

    private String text(int index) {
        return ((TextView) views[index]).getText().toString();
    }

    /**
     * A null version leaves Play services uninstalled; a fresh plug-in is started each time and
     * only its last availability log line counts.
     */
    private boolean availableWith(Integer playServicesVersion) {
        if (playServicesVersion != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.google.android.gms";
            info.versionCode = playServicesVersion;
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        new KTPluginAdMob().start(context, new HashMap<>(), null);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KTPlayStandIn");
        return logs.get(logs.size() - 1).msg.equals("AdMobNative available: true");
    }

    @Test
    public void pluginNamesItselfAndNeedsPlayServices9() {
        assertEquals("AdMobNative", plugin.getName(context));
        assertEquals("promotion", plugin.getCategory(context));
        assertEquals(3, plugin.getPriority(context));
        assertEquals("1.0", plugin.getVersion(context));
        assertEquals("AdMobNative", plugin.localizedName(context));
        assertFalse(availableWith(null));
        // 8400000 is below 9000000, so it fails, while 9000000 itself passes.
        assertFalse(availableWith(8400000));
        assertTrue(availableWith(9000000));
    }

    @Test
    public void appInstallAdLoadsOnceAndFillsTheHostViews() {
        queueInstallAd();
        // Both ads are queued but one load takes only the first, so exactly one success is
        // recorded and the install ad is shown.
        AdLoader.queue(new NativeContentAd("News", "Read it", "Read", null, null, "Paper"));
        KTPromoteUnit unit = unit("home");
        load(unit);
        assertEquals(Collections.singletonList("success"), loads);
        View view = unit.getView(context, new HashMap<>());
        assertTrue(view instanceof NativeAppInstallAdView);
        assertSame(views[0], ((NativeAppInstallAdView) view).getChildAt(0));
        // Type 1 marks an install ad and 4 comes from the position configuration; the icon URL
        // precedes the first image URL.
        assertEquals("[1, 4, https://a.test/icon.png, https://a.test/i.png]", java.util.Arrays.toString(asked.get(0)));
        assertEquals("Dragons|Tame them|Install|Free|Play", text(1) + "|" + text(3) + "|" + text(4) + "|" + text(6) + "|" + text(7));
        // Clicking the call-to-action view, index 4, must log the click exactly once.
        views[4].performClick();
        assertEquals(1, ShadowLog.getLogsForTag("KTPlayStandIn").stream().filter(l -> l.msg.equals("u1: clicked")).count());
    }

    @Test
    public void noFillIsOneFailure() {
        // Nothing is queued, so the single load must end in exactly one failure.
        load(unit("home"));
        assertEquals(Collections.singletonList("failure"), loads);
    }

    @Test
    public void contentAdAloneFillsTheContentView() {
        // With no logo given, the provider is expected to receive the first image's URL as both
        // icon and image, with type 2 for content ads.
        AdLoader.queue(new NativeContentAd("News", "Read it", "Read", Collections.singletonList(image("https://a.test/n.png")), null, "Paper"));
        KTPromoteUnit unit = unit("home");
        load(unit);
        assertTrue(unit.getView(context, new HashMap<>()) instanceof NativeContentAdView);
        assertEquals("[2, 4, https://a.test/n.png, https://a.test/n.png]", java.util.Arrays.toString(asked.get(0)));
        assertEquals("News|Read it|Read|Paper", text(1) + "|" + text(3) + "|" + text(4) + "|" + text(6));
    }

    @Test
    public void withoutUiProviderThereIsNoView() {
        // With no provider the unit still loads but can build no view.
        KTPromoteManager.UIProvider = null;
        queueInstallAd();
        KTPromoteUnit unit = unit("home");
        load(unit);
        assertNull(unit.getView(context, new HashMap<>()));
    }

    @Test
    public void loadedDataIsReusedByTheSameServiceUnitAndPosition() {
        KTPromoteUnit unit = unit("home");
        KTPromoteUnit other = unit("home");
        // Before any load there is no data to copy, so cloning returns false.
        assertFalse(unit.cloneDataTo(other));
        queueInstallAd();
        load(unit);
        assertTrue(unit.isCanReuseByUnit(other));
        // A unit with position "shop" may not reuse data loaded for "home".
        assertFalse(unit.isCanReuseByUnit(unit("shop")));
        assertTrue(unit.cloneDataTo(other));
        assertSame(unit.reuseIdentifier(), other.reuseIdentifier());
        assertTrue(other.getView(context, new HashMap<>()) instanceof NativeAppInstallAdView);
    }

    @Test
    public void refreshReloadsWhenForcedOrStale() {
        KTPromoteUnit unit = unit("home");
        queueInstallAd();
        load(unit);
        View shown = unit.getView(context, new HashMap<>());
        // Freshly loaded data is not stale, so a non-forced refresh does nothing.
        assertFalse(unit.refresh(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // After 31 minutes of looper time the data counts as stale and a plain refresh starts a
        // load.
        assertTrue(unit.refresh(false));
        // Right after that stale refresh, before the looper runs, even a forced refresh returns
        // false and adds no loader call.
        assertFalse(unit.refresh(true));
        shadowOf(Looper.getMainLooper()).idle();
        queueInstallAd();
        assertTrue(unit.refresh(true));
        shadowOf(Looper.getMainLooper()).idle();
        // Three loads: the first, the stale refresh and the forced one; the rejected forced
        // refresh is absent.
        assertEquals(3, ShadowLog.getLogsForTag("AdsStandIn").stream().filter(l -> l.msg.startsWith("native load")).count());
        // Refreshing keeps the shown view object but swaps its single child for the newest root
        // view.
        assertSame(shown, unit.getView(context, new HashMap<>()));
        assertEquals(1, ((ViewGroup) shown).getChildCount());
        assertSame(views[0], ((ViewGroup) shown).getChildAt(0));
    }

    @Test
    public void deactivatedUnitBuildsItsViewAgain() {
        KTPromoteUnit unit = unit("home");
        queueInstallAd();
        load(unit);
        View first = unit.getView(context, new HashMap<>());
        assertSame(first, unit.getView(context, new HashMap<>()));
        // Deactivation drops the cached view, so the next getView asks the provider again, giving
        // two recorded calls.
        unit.onDeactivated();
        assertNotSame(first, unit.getView(context, new HashMap<>()));
        assertEquals(2, asked.size());
    }
}
