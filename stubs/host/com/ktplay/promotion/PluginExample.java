/*
 * The plug-in example: it does the KTPlay host's part, which is not here, under Robolectric. It
 * gives the host's UI provider (text and image views), installs Google Play services, creates and
 * starts KTPluginAdMob, makes a unit at a position, queues an app-install ad and a content ad in
 * the ads stand-in, loads the unit and prints what its view shows.
 */
package com.ktplay.promotion;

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
import com.google.android.gms.ads.formats.NativeContentAd;
import com.lanvotec.plugin.promotion.admob.KTPluginAdMob;

import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    private static final String[] INSTALL_VIEWS = {"root", "headline", "image", "body", "call to action", "icon", "price", "store"};
    private static final String[] CONTENT_VIEWS = {"root", "headline", "image", "body", "call to action", "logo", "advertiser", "-"};

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        KTPromoteManager.UIProvider = (ctx, adType, layoutCode, iconUrl, imageUrl, params) -> {
            String[] names = adType == 1 ? INSTALL_VIEWS : CONTENT_VIEWS;
            LinearLayout root = new LinearLayout(ctx);
            View[] views = new View[names.length];
            views[0] = root;
            for (int i = 1; i < names.length; i++) {
                boolean image = names[i].equals("image") || names[i].equals("icon") || names[i].equals("logo");
                views[i] = image ? new ImageView(ctx) : new TextView(ctx);
                views[i].setTag(names[i] + (names[i].equals("image") ? " " + imageUrl : image ? " " + iconUrl : ""));
                root.addView(views[i]);
            }
            return views;
        };
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        playServices.versionCode = 9256000;
        shadowOf(context.getPackageManager()).installPackage(playServices);

        KTPluginAdMob plugin = new KTPluginAdMob();
        plugin.onCreate(context);
        plugin.start(context, new HashMap<>(), null);
        KTPromoteUnit unit = plugin.createPromoteUnit(context, 320, 250, "YOUR_NATIVE_AD_UNIT_ID");
        unit.setService(plugin);
        unit.setUnitId("home-1");
        unit.setPosition(new KTPromoteUnit.Position(new KTPromoteUnit.Position.Configuration("home", 1)));

        NativeAd.Image image = new NativeAd.Image(Uri.parse("https://example.com/ads/dragon.png"));
        AdLoader.queue(new NativeAppInstallAd("Dragon Keep", "Build a keep and tame dragons.", "Install",
                Collections.singletonList(image), new NativeAd.Image(Uri.parse("https://example.com/ads/icon.png")),
                "Free", "Google Play"));
        AdLoader.queue(new NativeContentAd("Castle News", "The week's best castles.", "Read",
                Collections.singletonList(image), null, "Castle Weekly"));
        plugin.loadPromoteUnit(unit, new KTPromoteService.Listener() {
            public void onLoadPromoterSuccess(KTPromoteUnit loaded) {
                System.out.println("loaded " + loaded.getUnitId());
            }

            public void onLoadPromoterFailed(KTPromoteUnit failed) {
                System.out.println("load failed " + failed.getUnitId());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        View view = unit.getView(context, new HashMap<>());
        System.out.println("the unit shows " + view.getClass().getSimpleName() + ":");
        print(view);
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + view.getTag() + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println("  " + view.getTag());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
