package com.lorsaren.ios.loh;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

public class Utils {

    /**
     * A pseudo-unique id of this device, made from its Build properties, so every call gives the
     * same value.
     */
    public static String getUniquePsuedoID() {
        String build = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(build.getBytes()).toString();
    }

    /**
     * The device's Android id, or "" when it has none, so that callers can append it and fall
     * back on an empty result.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}
