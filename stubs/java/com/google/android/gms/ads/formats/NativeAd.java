/*
 * Stand-in for Google Mobile Ads' native ad: the assets that both kinds share, as a test or the
 * plug-in example gives them. A click on a view bound to it reports opened and left application
 * to the listener of the loader that handed it on.
 */
package com.google.android.gms.ads.formats;

import android.net.Uri;

import com.google.android.gms.ads.AdListener;

import java.util.List;

public abstract class NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final List<Image> images;
    private AdListener listener;

    NativeAd(String headline, String body, String callToAction, List<Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<Image> getImages() {
        return images;
    }

    /** Set by the stand-in loader that hands the ad on. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    void recordClick() {
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdLeftApplication();
        }
    }

    public static class Image {
        private final Uri uri;

        public Image(Uri uri) {
            this.uri = uri;
        }

        public Uri getUri() {
            return uri;
        }
    }
}
