/*
 * Stand-in for the Facebook SDK's app invite dialog: show starts the invite screen (action
 * "com.facebook.APP_INVITE", extras "applink_url" and "preview_image_url").
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        Log.i("FacebookStandIn", "app invite " + content.getApplinkUrl());
        activity.startActivity(new Intent("com.facebook.APP_INVITE")
                .putExtra("applink_url", content.getApplinkUrl())
                .putExtra("preview_image_url", content.getPreviewImageUrl()));
    }
}
