/* Stand-in for the KTPlay plug-in host: the parts of its API that a plug-in uses. */
package com.ktplay.promotion;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

public abstract class KTPromoteUnit {
    public static final int DATA_STATUS_LOADSUCCESS = 2;
    protected int status;
    protected Position mPosition;
    private KTPromoteService service;
    private String unitId;

    public void setDataStatus(int status) {
        this.status = status;
    }

    public Position getPosition() {
        return mPosition;
    }

    public void setPosition(Position position) {
        mPosition = position;
    }

    public KTPromoteService getService() {
        return service;
    }

    public void setService(KTPromoteService service) {
        this.service = service;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void log(String message) {
        Log.i("KTPlayStandIn", unitId + ": " + message);
    }

    public void onClicked() {
        log("clicked");
    }

    public void onDeactivated() {
        log("deactivated");
    }

    public abstract View getView(Context context, @SuppressWarnings("rawtypes") Map params);

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();

    public abstract String serviceName();

    public abstract boolean cloneDataTo(KTPromoteUnit unit);

    public abstract boolean isCanReuseByUnit(KTPromoteUnit unit);

    public abstract long cacheValidTime();

    public abstract Object reuseIdentifier();

    public abstract boolean refresh(boolean isForce);

    /** Where the host shows a unit. */
    public static class Position {
        public final Configuration configuration;

        public Position(Configuration configuration) {
            this.configuration = configuration;
        }

        public static class Configuration {
            public final String positionId;
            public final int layoutCode;

            public Configuration(String positionId, int layoutCode) {
                this.positionId = positionId;
                this.layoutCode = layoutCode;
            }
        }
    }
}
