package com.lorsaren.ios.loh;

import com.facebook.AccessToken;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts AppActivity as Android does, in a fresh game session, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningApp {
    ActivityController<AppActivity> controller;
    AppActivity app;

    @Before
    public void startApp() throws Exception {
        AppActivity.loadProduct_finish = 0;
        Facebook.fbLoginCallback = -1;
        AccessToken.setCurrentAccessToken(null);
        controller = Robolectric.buildActivity(AppActivity.class).create().start().resume();
        app = controller.get();
        Launch.settle();
    }

    /** The last value that the Lua function got, or null. */
    static String lua(int function) {
        String value = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LuaBridge")) {
            if (item.msg.startsWith("call " + function + ": ")) {
                value = item.msg.substring(("call " + function + ": ").length());
            }
        }
        return value;
    }

    /** How many log lines of the tag hold the text. */
    static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }
}
