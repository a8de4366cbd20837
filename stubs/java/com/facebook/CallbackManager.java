/*
 * Stand-in for the Facebook SDK's callback manager: routes onActivityResult, by request code, to
 * the screens that LoginManager and GameRequestDialog registered. A screen's result: OK with its
 * result extra, onSuccess; OK without it, onError; cancelled, onCancel.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    private final Map<Integer, BiConsumer<Integer, Intent>> screens = new HashMap<>();

    public <T> void register(int requestCode, final String resultExtra, final FacebookCallback<T> callback,
            final Function<String, T> result) {
        screens.put(requestCode, (resultCode, data) -> {
            String value = data == null ? null : data.getStringExtra(resultExtra);
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (value == null) {
                callback.onError(new FacebookException("no " + resultExtra + " in the result"));
            } else {
                callback.onSuccess(result.apply(value));
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> screen = screens.get(requestCode);
        if (screen != null) {
            screen.accept(resultCode, data);
        }
        return screen != null;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
