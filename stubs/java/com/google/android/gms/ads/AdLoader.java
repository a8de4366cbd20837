/*
 * Stand-in for Google Mobile Ads' native ad loader; see MobileAds. loadAd hands the next queued
 * native ad of a kind that the loader listens for to that kind's listener, else reports no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    /**
     * Shared by all loaders: a queued ad goes to whichever loader loads first and listens for its
     * kind.
     */
    private static final List<NativeAd> queued = new ArrayList<>();
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** Queues a native ad (app-install or content) for a coming load. */
    public static void queue(NativeAd ad) {
        queued.add(ad);
    }

    public void loadAd(AdRequest request) {
        NativeAd next = null;
        for (NativeAd ad : queued) {
            if (ad instanceof NativeAppInstallAd ? builder.installListener != null : builder.contentListener != null) {
                next = ad;
                break;
            }
        }
        queued.remove(next);
        Log.i(MobileAds.TAG, "native load " + builder.adUnitId + ": " + (next == null ? "no fill" : next.getHeadline()));
        final NativeAd ad = next;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                builder.adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            ad.setAdListener(builder.adListener);
            if (ad instanceof NativeAppInstallAd) {
                builder.installListener.onAppInstallAdLoaded((NativeAppInstallAd) ad);
            } else {
                builder.contentListener.onContentAdLoaded((NativeContentAd) ad);
            }
            builder.adListener.onAdLoaded();
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener installListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;
        private AdListener adListener = new AdListener() {
        };

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            installListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            contentListener = listener;
            return this;
        }

        /**
         * Drops the options, which the SDK applies to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
