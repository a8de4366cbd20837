/* Stand-in for the KTPlay plug-in host: the parts of its API that a plug-in uses. */
package com.ktplay.promotion;

import android.content.Context;

public interface KTPromoteService {
    void initWithConfiguration(Context context, Configuration configuration);

    String serviceName();

    KTPromoteUnit createPromoteUnit(Context context, int width, int height, String positionId);

    void loadPromoteUnit(KTPromoteUnit unit, Listener listener);

    void setTestMode(boolean testMode);

    boolean isAvailable();

    class Configuration {
    }

    interface Listener {
        void onLoadPromoterSuccess(KTPromoteUnit unit);

        void onLoadPromoterFailed(KTPromoteUnit unit);
    }
}
