/*
 * Connects the app's Lua side to the Facebook SDK for login, profile and friend queries, game
 * requests, feed posts and app events, plus a few device and clipboard helpers. initFb must run
 * first: it stores the activity that the other methods use for logging and intents. Unless use_fb
 * is false, it also builds the shared callbackManager, the event logger and the login and
 * game-request callbacks. Answers go back through AppActivity.callLuaFun using the int id a caller
 * passed, and the static callback fields hold those ids until the SDK replies. A share that lacks
 * publish rights runs on a second login: fbShare fills jsonObj, and the login callback posts it
 * when no login id is pending.
 */
package com.lorsaren.ios.loh;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
    /**
     * Set by initFb even when use_fb is false, because the device-id paths and every log line
     * still need it as a Context and for its tag.
     */
    public static AppActivity actInstance;

    /**
     * Read only by the three login callbacks in initFb, which call permissionReq after answering
     * while it is true. loginFb's own direct answers call permissionReq without checking it.
     */
    private static boolean firstLogin = true;

    //android fbsdk
    public static CallbackManager callbackManager;
    /**
     * Identity handed to callers. It is "FB:" plus the Facebook user id after a login, or "adid:"
     * plus the device id when Facebook is off or a loginFb login is cancelled or fails. It stays
     * empty until one of those paths runs.
     */
    public static String fbid = "";
    /**
     * Built in initFb only when use_fb is true. fbGameRequest shows it, so that setup has to come
     * first.
     */
    public static GameRequestDialog requestDialog;
    /**
     * Stays null until initFb runs with use_fb true, and every log method below calls it directly.
     */
    public static AppEventsLogger logger;

    //android fbsdk call back define
    public static int fbLoginCallback = -1;
    /**
     * -1 means no pending callback. fbLoginCallback goes back to -1 after each login answer,
     * but fbShareCallback is only reset after shareAfterLogin completes or its publish login
     * fails.
     */
    public static int fbShareCallback = -1;
    /**
     * Set by fbGameRequest and never reset here, so each dialog answer goes to the most recent id.
     */
    public static int fbGameRequestCallback = -1;
    /**
     * When false, initFb stops right after storing the activity, and loginFb answers with the
     * device id at once without contacting Facebook.
     */
    public static boolean use_fb = true;

    //android fbsdk defind end


    public static JSONObject jsonObj;

    /**
     * Turns off the permissionReq call that the SDK login callbacks make after a login answer.
     */
    public static void avoidPermission() {
        firstLogin = false;

    }



    //fb begin
    public static void initFb(final AppActivity act) {

        actInstance = act;
        // The activity is stored before this check so that getDeviceId still has a Context when
        // Facebook is off.
        if (use_fb == false) return;
        // The manager must exist before the two registerCallback calls below bind to it. The SDK
        // is also initialised before any LoginManager or dialog use.
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(actInstance.getApplicationContext());

        //facebook --- begin
        AppEventsLogger.activateApp(actInstance.getApplication());
        logger = AppEventsLogger.newLogger(actInstance.getApplication());
        //facebook --- end

        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // fbid is updated before the Lua callback runs, so getUserID inside that
                        // callback already returns the new "FB:" id.
                        fbid = "FB:" + loginResult.getAccessToken().getUserId();

                        Log.d(actInstance.tag, "fb login success...");
                        Log.d(actInstance.tag, "fb getRecentlyDeniedPermissions..." + loginResult.getRecentlyDeniedPermissions().toString());
                        Log.d(actInstance.tag, "fb getRecentlyGrantedPermissions..." + loginResult.getRecentlyGrantedPermissions().toString());


                        // A pending id means loginFb started this login. Otherwise, a non-null
                        // jsonObj means fbShare started a publish login and the stored post is
                        // sent now.
                        if (fbLoginCallback != -1) {

                                AppActivity.callLuaFun(fbLoginCallback, getUserID());

                            if(firstLogin){
                                AppActivity.permissionReq();
                            }
                        } else if (jsonObj != null) {
                            shareAfterLogin();
                        }
                        // Resetting to -1 makes a later publish login for fbShare fall through to
                        // the share branch instead of answering a stale login id.
                        fbLoginCallback = -1;
                    }

                    @Override
                    public void onCancel() {

                        Log.d(actInstance.tag, "fb login onCancel..");

                        if (fbLoginCallback != -1) {
                            // A cancelled login still gives the caller an identity, using the
                            // device id in place of the Facebook id.
                            fbid = getDeviceId();
                                AppActivity.callLuaFun(fbLoginCallback, getUserID());
                            if(firstLogin){
                                AppActivity.permissionReq();
                            }
                        } else if (jsonObj != null) {
                            // The publish login that fbShare started did not go through: the
                            // share is answered "-1" and the user keeps the Facebook id.
                            answerShare("-1");
                        }
                        fbLoginCallback = -1;
                    }

                    @Override
                    public void onError(FacebookException exception) {

                        Log.d(actInstance.tag, "fb login error.." + exception.toString());

                        if (fbLoginCallback != -1) {
                            fbid = getDeviceId();

                                AppActivity.callLuaFun(fbLoginCallback, getUserID());

                            if(firstLogin){
                                AppActivity.permissionReq();
                            }
                        } else if (jsonObj != null) {
                            answerShare("-1");
                        }
                        fbLoginCallback = -1;
                    }
                });



        // The same callbackManager carries the dialog's result. Each outcome answers "1" for
        // success or "-1" for cancel or error to fbGameRequestCallback.
        requestDialog = new GameRequestDialog(actInstance);
        requestDialog.registerCallback(callbackManager,
                new FacebookCallback<GameRequestDialog.Result>() {
                    public void onSuccess(GameRequestDialog.Result result) {

                        Log.d(actInstance.tag, "gamerequest getRequestId:" + result.getRequestId());
                        Log.d(actInstance.tag, "gamerequest result:" + result.toString());
                        Log.d(actInstance.tag, "gamerequest success");

                        AppActivity.callLuaFun(fbGameRequestCallback, "1");

                    }

                    public void onCancel() {
                        Log.d(actInstance.tag, "gamerequest onCancel");
                        AppActivity.callLuaFun(fbGameRequestCallback, "-1");
                    }

                    public void onError(FacebookException error) {
                        Log.d(actInstance.tag, "gamerequest error" + error.toString());
                        AppActivity.callLuaFun(fbGameRequestCallback, "-1");
                    }

                });


        Log.d(actInstance.tag, "fb login begin..");

    }


    /**
     * Each path answers fun at most once. When the SDK login is started instead, the callbacks
     * registered in initFb answer and then reset fbLoginCallback.
     */
    public static void loginFb(int fun) {
        fbLoginCallback = fun;

        if (use_fb == false) {
            
            fbid = getDeviceId();



            if (fbLoginCallback != -1) {

                AppActivity.callLuaFun(fbLoginCallback, getUserID());
                AppActivity.permissionReq();
            }
            fbLoginCallback = -1;
            return;
        }


        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        fbLoginCallback = fun;
        // A cached token skips the login screen. The id is taken from the token and the caller is
        // answered at once.
        if (accessToken != null) {
            Log.d(actInstance.tag, "fb token exist,don't need login..");
            fbid = "FB:" + accessToken.getUserId();

            AppActivity.callLuaFun(fbLoginCallback, getUserID());
            AppActivity.permissionReq();
            fbLoginCallback = -1;
        } else {
            // Asks only for the public_profile read permission, and the answer arrives in the
            // initFb login callbacks.
            LoginManager.getInstance().logInWithReadPermissions(actInstance, Arrays.asList("public_profile"));
        }
    }


    public static void loginOutFb() {
        // Clears the SDK session only. fbid keeps its last value until another login path sets it.
        LoginManager.getInstance().logOut();
    }


    //FB功能
    public static void getFbUser(final int lua_fun) {

        // Without a token the method returns and lua_fun is never called. The same happens later
        // if the response carries no user object.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // 未登入
        }
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        // 取得使用者資訊
                        if(user != null){
                            Log.d(actInstance.tag, "user data.." + user.toString());

                           AppActivity.callLuaFun(lua_fun, user.toString());
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // Limits the /me answer to these three fields, so the JSON passed to Lua holds id, name
        // and picture.
        parameters.putString("fields", "id,name,picture");
        request.setParameters(parameters);
        request.executeAsync();

    }

    public static void getFbFriend(final int LuaFunctionId, int invitableFriend) {


        // Unlike getFbUser, a missing token is answered right away, with an empty string.
        if (AccessToken.getCurrentAccessToken() == null) {
                AppActivity.callLuaFun(LuaFunctionId, "");
            return; // 未登入
        }

        GraphRequest request = null;

        // A value of 1 selects the invitable_friends path. Any other value uses the SDK's
        // my-friends request.
        if (invitableFriend == 1) {
            request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/invitable_friends",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.d(actInstance.tag, "get invitable_friends over...");

                            // When the response has no array, its JSON object is passed to the
                            // callback instead, or "" when it has neither, as after an error.
                            if (response.getJSONArray() == null) {
                                    JSONObject object = response.getJSONObject();
                                    AppActivity.callLuaFun(LuaFunctionId, object == null ? "" : object.toString());
                            } else {
                                    AppActivity.callLuaFun(LuaFunctionId, response.getJSONArray().toString());
                            }
                        }
                    }
            );
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,picture");
            // Only this first response reaches the callback, with at most 100 entries, and no
            // further pages are requested.
            parameters.putString("limit", "100");
            request.setParameters(parameters);
            request.executeAsync();


        } else {
            request = GraphRequest.newMyFriendsRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONArrayCallback() {
                        @Override
                        public void onCompleted(JSONArray user, GraphResponse response) {

                            // A null array, as after a failed request, leaves the callback
                            // unanswered.
                            if (user != null) {

                                    AppActivity.callLuaFun(LuaFunctionId, user.toString());
                            }

                        }
                    });
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,picture");
            parameters.putString("limit", "100");
            request.setParameters(parameters);
            request.executeAsync();
        }
    }

    /**
     * Without a token it returns before storing fun, so the previous callback id stays in place
     * and nothing is answered.
     */
    public static void fbGameRequest(String sTo, String title, String msg, int fun) {

        if (AccessToken.getCurrentAccessToken() == null) {
            return; // 未登入
        }

        fbGameRequestCallback = fun;

        // The ids come from a comma-separated string, so "12,34" gives two recipients. Java's
        // split also drops trailing empties, so "12,34," gives the same two.
        String[] values = sTo.split(",");
        ArrayList<String> recipients = new ArrayList<String>();
        for (int i = 0; i < values.length; i++) {
            recipients.add(values[i]);
        }

        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(msg)
                .setTitle(title)
                .setRecipients(recipients)
                .build();

        requestDialog.show(content);

    }

    /**
     * Without a token it returns before storing fun and sends no answer. Otherwise the post is
     * either sent at once or postponed until a publish login completes.
     */
    public static void fbShare(String link, String name, String caption, String desc, String dialog_title, String pic_url, String fbook_graph, int fun) {

        Log.d(actInstance.tag, "start share...");
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // 未登入
        }
        fbShareCallback = fun;
        GraphRequest request;

        if (hasPublishPermission() == true) {

            Log.d(actInstance.tag, "share check has publish perssion...");
            // 已取得 publish_actions 權限，發佈狀態



            try {
                // The JSON keys are the /me/feed post fields: desc goes to message and
                // dialog_title to description.
                jsonObj = new JSONObject();

                jsonObj.put("message", desc);
                jsonObj.put("link", link);
                jsonObj.put("name", name);
                jsonObj.put("caption", caption);
                jsonObj.put("description", dialog_title);
                jsonObj.put("picture", pic_url);

                request = GraphRequest.newPostRequest(
                        AccessToken.getCurrentAccessToken(),
                        "/me/feed",
                        jsonObj,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {

                                Log.d(actInstance.tag, "share  success...");
                                Log.d(actInstance.tag, jsonObj.toString());
                                if (response.getJSONObject() != null) {
                                    Log.d(actInstance.tag, "getJSONObject..." + response.getJSONObject().toString());
                                }
                                if (response.getJSONArray() != null) {
                                    Log.d(actInstance.tag, "getJSONArray..." + response.getJSONArray().toString());
                                }
                                if (response.getError() != null) {
                                    Log.d(actInstance.tag, "err:" + response.getError().toString());
                                }
                                // The Lua side is answered "1" once the request completes. The
                                // body and any error are only written to the log.
                                AppActivity.callLuaFun(fbShareCallback, "1");

                            }
                        }
                );

            } catch (JSONException e) {
                Log.d(actInstance.tag, "share  JSONException..." + e.toString());
                e.printStackTrace();
                // A failed JSON build answers "-1" and returns before executeAsync, so nothing is
                // posted.
                AppActivity.callLuaFun(fbShareCallback, "-1");
                jsonObj = null;
                return;
            }
            request.executeAsync();
        } else {
            // 尚未取得 publish_actions 權限，登入取得權限後再分享
            Log.d(actInstance.tag, " share check no publish perssion...");
            try {
                jsonObj = new JSONObject();

                jsonObj.put("message", desc);
                jsonObj.put("link", link);
                jsonObj.put("name", name);
                jsonObj.put("caption", caption);
                jsonObj.put("description", dialog_title);
                jsonObj.put("picture", pic_url);

            } catch (JSONException e) {
                Log.d(actInstance.tag, "share  JSONException..." + e.toString());
                e.printStackTrace();
                jsonObj = null;
            }

            // The post waits for this login. onSuccess sends it only while fbLoginCallback is -1,
            // so this should not overlap a login started by loginFb.
            LoginManager.getInstance().logInWithPublishPermissions(actInstance, Arrays.asList("publish_actions"));
        }
    }

    public static void shareAfterLogin() {
        // Posts the jsonObj that fbShare stored, using the token the publish login just produced.
        GraphRequest request = GraphRequest.newPostRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/feed",
                jsonObj,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.d(actInstance.tag, "share  success...");
                        answerShare("1");
                    }
                }
        );
        request.executeAsync();
    }

    /** Gives result to the share that waited for the publish login, then clears it. */
    private static void answerShare(String result) {
        AppActivity.callLuaFun(fbShareCallback, result);
        fbShareCallback = -1;
        jsonObj = null;
    }

    public static boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // True only when a token exists and its granted permissions include publish_actions.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    public static String getUserID() {
        // Returns the last identity stored in fbid, which is "" until a login path has run.
        return fbid;
    }

    public static String getMAC() {
        // The id gets an "MC:" prefix so it is told apart from the "FB:" and "adid:" forms.
        return "MC:" + Utils.getUniquePsuedoID();
    }

    public static String getDeviceId() {

        // Prefers the id stored in GetDeviceId's file. A missing or unreadable file gives null,
        // and an empty one gives "", and both fall back to Utils.getDeviceId. For example, a file
        // holding "abc" returns "adid:abc".
        String deviceId = GetDeviceId.readDeviceID(actInstance);
        if (deviceId == null || deviceId.isEmpty())
            deviceId = Utils.getDeviceId(actInstance);

        String temp = "adid:" + deviceId;
        Log.d(actInstance.tag, temp);

        return temp;
    }

    public static void logEvent(String event) {

        Log.i(actInstance.tag, "Tapjoy SDK connected ok");
        Log.d(actInstance.tag, "logEvent..." + event);
        // Sends a bare named event with no parameters through the logger built in initFb.
        logger.logEvent(event);

    }

    public static void logAdImpressionEvent(String type) {
        Bundle params = new Bundle();
        // The ad type is attached under ad_type, so one event name covers every ad kind.
        params.putString("ad_type", type);

        logger.logEvent("AdImpression", params);
    }

    public static void logAdClickEvent(String type) {
        Bundle params = new Bundle();
        params.putString("ad_type", type);

        logger.logEvent("AdClick", params);
    }

    public static void gotoUrl(String url) {
        try {
            // Opens the link in whichever app handles its scheme.
            Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            actInstance.startActivity(next);
        } catch (ActivityNotFoundException e) {
            // No app takes the link, so the system chooser opens and says so.
            Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            actInstance.startActivity(Intent.createChooser(next, null));

        }

    }

    public static void logEventPurchased(float num) {

        // Taken from the float's decimal string, so 0.99f is logged as 0.99. The currency is
        // always USD.
        logger.logPurchase(new BigDecimal(Float.toString(num)), Currency.getInstance("USD"));

    }

    public static void inviteFbFriend(String urlLink, String urlImg) {
        // When the SDK reports that the invite dialog cannot be shown, nothing happens and no
        // result is reported.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(urlLink)
                    .setPreviewImageUrl(urlImg)
                    .build();
            AppInviteDialog.show(actInstance, content);
        }
    }

    public static void logAchievedLevelEvent(String level) {
        Bundle params = new Bundle();
        // Logs the SDK's standard level-achieved event, with the level passed as text under
        // fb_level.
        params.putString("fb_level", level);

        logger.logEvent("fb_mobile_level_achieved", params);
    }

    public static void logUnlockedAchievementEvent(String description) {
        Bundle params = new Bundle();
        params.putString("fb_description", description);

        logger.logEvent("fb_mobile_achievement_unlocked", params);
    }

    /**
     * Instance method, so it needs a Facebook object, although the logger it uses is static.
     */
    public void logCompletedTutorialEvent(String identifier) {
        //code to execute when completed tutorial screen appears
        Bundle params = new Bundle();
        params.putString("fb_content_id", identifier);
        // fb_success is always 1, marking the tutorial as finished.
        params.putInt("fb_success", 1);

        logger.logEvent("fb_mobile_tutorial_completion", params);
    }


    public static void setPasteBoard(String text) {
        ClipboardManager myClipboard = (ClipboardManager) actInstance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData myClip;

        // Replaces the system clipboard's primary clip with text as plain text. The label is
        // fixed.
        myClip = ClipData.newPlainText("newPlainTextLabel", text);
        myClipboard.setPrimaryClip(myClip);
    }
}
