/*
 * Tests the Facebook bridge that the game calls through static methods: login, user and friend
 * graph queries, game requests, sharing, invites and app events. Screens started for a result are
 * answered by answer(), which takes the next such intent, returns a result code and one extra,
 * then settles; Lua callbacks are read back with lua(). Setting an access token directly models a
 * login cached from an earlier session.
 */
package com.lorsaren.ios.loh;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.lang.reflect.Field;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FacebookTest extends RunningApp {

    /** Answers the screen that the app started for a result, as its user would. */
    private Intent answer(int resultCode, String extra, String value) throws Exception {
        // Taking the intent consumes it, so successive calls answer screens in the order they were
        // started.
        Intent screen = shadowOf(app).getNextStartedActivityForResult().intent;
        shadowOf(app).receiveResult(screen, resultCode, new Intent().putExtra(extra, value));
        Launch.settle();
        return screen;
    }

    private void token(String userId, String... permissions) {
        AccessToken.setCurrentAccessToken(new AccessToken(userId, new HashSet<>(asList(permissions))));
    }

    @Test
    public void loginGivesTheFacebookIdAndAsksForThePermission() throws Exception {
        // A first login opens the login screen, turns user id 42 into "FB:42" and then requests a
        // runtime permission.
        Facebook.loginFb(1);
        Intent screen = answer(Activity.RESULT_OK, "user_id", "42");
        assertEquals("com.facebook.LOGIN", screen.getAction());
        assertEquals("FB:42", lua(1));
        assertEquals("FB:42", Facebook.getUserID());
        assertNotNull(shadowOf(app).getLastRequestedPermission());
    }

    @Test
    public void cancelledOrFailedLoginGivesTheDeviceId() throws Exception {
        Facebook.loginFb(1);
        // Both a cancelled login and an OK result without user_id fall back to the device id and
        // leave no access token.
        answer(Activity.RESULT_CANCELED, "user_id", "42");
        assertEquals(Facebook.getDeviceId(), lua(1));
        Facebook.loginFb(2);
        answer(Activity.RESULT_OK, "other", "42");
        assertEquals(Facebook.getDeviceId(), lua(2));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void cachedTokenAnswersAtOnceUntilLogout() throws Exception {
        // With a cached token, login answers without a screen, and the next screen started for a
        // result is only the permission request.
        token("7", "public_profile");
        Facebook.loginFb(1);
        Launch.settle();
        assertEquals("FB:7", lua(1));
        Intent next = shadowOf(app).getNextStartedActivityForResult().intent;
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
        // After logout the cached token no longer counts, so the login screen opens again.
        Facebook.loginOutFb();
        Facebook.loginFb(2);
        assertEquals("com.facebook.LOGIN", answer(Activity.RESULT_OK, "user_id", "8").getAction());
        assertEquals("FB:8", lua(2));
    }

    @Test
    public void avoidPermissionSkipsTheRequestAfterLogin() throws Exception {
        // firstLogin is static and RunningApp does not reset it, so the finally block restores it
        // to true for later tests.
        Field firstLogin = Facebook.class.getDeclaredField("firstLogin");
        firstLogin.setAccessible(true);
        try {
            Facebook.avoidPermission();
            Facebook.loginFb(1);
            answer(Activity.RESULT_OK, "user_id", "42");
            assertEquals("FB:42", lua(1));
            assertNull(shadowOf(app).getLastRequestedPermission());
        } finally {
            // The field is static, so null stands for the instance.
            firstLogin.set(null, true);
        }
    }

    @Test
    public void userAndFriendsComeFromTheGraph() throws Exception {
        // Without a token, the user query gives Lua nothing and the friend query gives an empty
        // string.
        Facebook.getFbUser(1);
        Facebook.getFbFriend(2, 0);
        Launch.settle();
        assertNull(lua(1));
        assertEquals("", lua(2));
        token("42");
        // A token alone is not enough when the graph holds no data: the friend list is still
        // empty.
        Facebook.getFbFriend(4, 1);
        Launch.settle();
        assertEquals("", lua(4));
        GraphRequest.put("/42", new JSONObject().put("id", "42").put("name", "Ann"));
        GraphRequest.put("/42/friends", new JSONArray().put(new JSONObject().put("id", "5")));
        GraphRequest.put("/42/invitable_friends", new JSONArray().put(new JSONObject().put("id", "6")));
        Facebook.getFbUser(1);
        Facebook.getFbFriend(2, 0);
        // A second argument of 0 reads /friends and 1 reads /invitable_friends, and the JSON
        // reaches Lua as text.
        Facebook.getFbFriend(3, 1);
        Launch.settle();
        assertEquals("{\"id\":\"42\",\"name\":\"Ann\"}", lua(1));
        assertEquals("[{\"id\":\"5\"}]", lua(2));
        assertEquals("[{\"id\":\"6\"}]", lua(3));
    }

    @Test
    public void gameRequestAnswersOneOnSuccessElseMinusOne() throws Exception {
        // Without a token, no request screen opens.
        Facebook.fbGameRequest("a,b", "Help", "Send me a life", 5);
        assertNull(shadowOf(app).getNextStartedActivityForResult());
        token("42");
        Facebook.fbGameRequest("a,b", "Help", "Send me a life", 5);
        Intent screen = answer(Activity.RESULT_OK, "request_id", "r1");
        // Comma-separated ids become the dialog's "to" list: "a,b" gives a and b.
        assertEquals(asList("a", "b"), screen.getStringArrayListExtra("to"));
        assertEquals("1", lua(5));
        Facebook.fbGameRequest("a", "Help", "Send me a life", 6);
        answer(Activity.RESULT_CANCELED, "request_id", "r2");
        // A cancelled dialog, or an OK result lacking request_id, gives "-1".
        assertEquals("-1", lua(6));
        Facebook.fbGameRequest("a", "Help", "Send me a life", 7);
        answer(Activity.RESULT_OK, "other", "r3");
        assertEquals("-1", lua(7));
    }

    /**
     * Reads the feed back through the graph and returns its last entry; the looper idle lets the
     * async callback fill the array.
     */
    private JSONObject lastPost() {
        JSONObject[] post = new JSONObject[1];
        GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/feed", response -> {
            JSONArray feed = response.getJSONArray();
            post[0] = feed.optJSONObject(feed.length() - 1);
        }).executeAsync();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return post[0];
    }

    @Test
    public void shareWithPublishPermissionPostsAtOnce() throws Exception {
        // With publish permission already granted, the share posts at once without any screen.
        token("43", "publish_actions");
        Facebook.fbShare("https://game/link", "LOH", "cap", "I won", "Victory", "https://game/p.png", "g", 6);
        Launch.settle();
        assertEquals("1", lua(6));
        JSONObject post = lastPost();
        assertEquals("I won", post.getString("message"));
        assertEquals("Victory", post.getString("description"));
        // The post takes message and description from the fourth and fifth arguments and link from
        // the first.
        assertEquals("https://game/link", post.getString("link"));
    }

    @Test
    public void shareWithoutPublishPermissionPostsAfterThePublishLogin() throws Exception {
        token("44", "public_profile");
        Facebook.loginFb(1);
        Facebook.fbShare("https://game/link", "LOH", "cap", "I lost", "Defeat", "https://game/p.png", "g", 5);
        // Cancelling the publish login fails the share with "-1" but keeps the logged-in user.
        answer(Activity.RESULT_CANCELED, "user_id", "44");
        assertEquals("-1", lua(5));
        assertEquals("FB:44", Facebook.getUserID());
        Facebook.fbShare("https://game/link", "LOH", "cap", "I won", "Victory", "https://game/p.png", "g", 6);
        Intent screen = answer(Activity.RESULT_OK, "user_id", "44");
        // The second attempt opens a login asking only for publish_actions, and success posts and
        // keeps that permission.
        assertEquals(asList("publish_actions"), screen.getStringArrayListExtra("permissions"));
        assertEquals("1", lua(6));
        assertEquals("I won", lastPost().getString("message"));
        assertEquals(true, Facebook.hasPublishPermission());
    }

    @Test
    public void inviteOpensTheInviteDialog() {
        Facebook.inviteFbFriend("https://game/app", "https://game/i.png");
        // The invite dialog is started without asking for a result, so the plain next started
        // activity is read.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals("com.facebook.APP_INVITE", screen.getAction());
        assertEquals("https://game/app", screen.getStringExtra("applink_url"));
        assertEquals("https://game/i.png", screen.getStringExtra("preview_image_url"));
    }

    @Test
    public void appEventsReachTheLogger() {
        Facebook.logEvent("open_chest");
        Facebook.logAdImpressionEvent("1");
        Facebook.logAdClickEvent("2");
        Facebook.logEventPurchased(0.5f);
        Facebook.logAchievedLevelEvent("3");
        Facebook.logUnlockedAchievementEvent("first win");
        // The tutorial event is logged through an instance method, hence the new object.
        new Facebook().logCompletedTutorialEvent("intro");
        String[] events = {"event open_chest", "event AdImpression Bundle[{ad_type=1}]", "event AdClick Bundle[{ad_type=2}]",
            "purchase 0.5 USD", "event fb_mobile_level_achieved Bundle[{fb_level=3}]",
            "event fb_mobile_achievement_unlocked Bundle[{fb_description=first win}]",
            "event fb_mobile_tutorial_completion"};
        for (String event : events) {
            // Each event must appear exactly once in the app events log, with its Bundle
            // parameters as written above.
            assertEquals(event, 1, logged("AppEventsStandIn", event));
        }
    }
}
