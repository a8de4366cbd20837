/*
 * Stand-in for the Facebook SDK's login: no sign-in service is reached. A login starts the login
 * screen (action "com.facebook.LOGIN", the asked permissions in extra "permissions") for a result.
 * OK with extra "user_id" makes the current AccessToken for that user, the asked permissions added
 * to those it had, and reports success; OK without it, an error; cancelled, a cancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static final int REQUEST_CODE = 7001;
    private static final LoginManager instance = new LoginManager();
    private Collection<String> asked = Collections.emptyList();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.register(REQUEST_CODE, "user_id", callback, this::logIn);
    }

    private LoginResult logIn(String userId) {
        Set<String> permissions = new HashSet<>(asked);
        AccessToken old = AccessToken.getCurrentAccessToken();
        if (old != null && old.getUserId().equals(userId)) {
            permissions.addAll(old.getPermissions());
        }
        AccessToken token = new AccessToken(userId, permissions);
        AccessToken.setCurrentAccessToken(token);
        return new LoginResult(token, new HashSet<>(asked), Collections.emptySet());
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        startLogin(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        startLogin(activity, permissions);
    }

    private void startLogin(Activity activity, Collection<String> permissions) {
        Log.i("FacebookStandIn", "login screen for " + permissions);
        asked = permissions;
        Intent screen = new Intent("com.facebook.LOGIN").putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(screen, REQUEST_CODE);
    }

    public void logOut() {
        Log.i("FacebookStandIn", "logOut");
        AccessToken.setCurrentAccessToken(null);
    }
}
