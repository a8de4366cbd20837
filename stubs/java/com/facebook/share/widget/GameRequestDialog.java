/*
 * Stand-in for the Facebook SDK's game request dialog: show starts the request screen (action
 * "com.facebook.GAME_REQUEST", extras "to", "title", "message") for a result, answered as
 * CallbackManager says with the result extra "request_id".
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;

public class GameRequestDialog {
    private static final int REQUEST_CODE = 7002;
    private final Activity activity;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        callbackManager.register(REQUEST_CODE, "request_id", callback, Result::new);
    }

    public void show(GameRequestContent content) {
        Log.i("FacebookStandIn", "game request to " + content.getRecipients() + ": " + content.getTitle());
        Intent screen = new Intent("com.facebook.GAME_REQUEST")
                .putStringArrayListExtra("to", new ArrayList<>(content.getRecipients()))
                .putExtra("title", content.getTitle()).putExtra("message", content.getMessage());
        activity.startActivityForResult(screen, REQUEST_CODE);
    }

    /**
     * Carries only the request id; the SDK's result also lists the request's recipients.
     */
    public static class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }

        @Override
        public String toString() {
            return "Result{requestId=" + requestId + "}";
        }
    }
}
