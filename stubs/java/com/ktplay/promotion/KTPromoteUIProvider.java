/* Stand-in for the KTPlay plug-in host: the parts of its API that a plug-in uses. */
package com.ktplay.promotion;

import android.content.Context;
import android.view.View;

import java.util.Map;

public interface KTPromoteUIProvider {
    View[] createViews(Context context, int adType, int layoutCode, String iconUrl, String imageUrl,
            @SuppressWarnings("rawtypes") Map params);
}
