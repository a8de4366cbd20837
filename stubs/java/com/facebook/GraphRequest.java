/*
 * Stand-in for the Facebook SDK's Graph requests, answered on the main looper from an in-memory
 * graph that a test fills with put (path to JSON); "me" in a path is the token's user.
 * A GET answers the JSON at its path; a POST appends its JSON to the array at its path and
 * answers the new id; a path that holds nothing answers with getError() set. Requests are
 * logged as "FacebookStandIn".
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
    private static final Map<String, Object> graph = new HashMap<>();
    private final AccessToken token;
    private final String path;
    private final JSONObject post;
    private final Callback callback;
    private Bundle parameters;

    private GraphRequest(AccessToken token, String path, JSONObject post, Callback callback) {
        this.token = token;
        this.path = path;
        this.post = post;
        this.callback = callback;
    }

    /** Puts a node, a JSONObject or a JSONArray, at a path such as "/42/friends". */
    public static void put(String path, Object json) {
        graph.put(path, json);
    }

    public static GraphRequest newMeRequest(AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "/me", null, response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken token, final GraphJSONArrayCallback callback) {
        return new GraphRequest(token, "/me/friends", null, response -> callback.onCompleted(response.getJSONArray(), response));
    }

    public static GraphRequest newGraphPathRequest(AccessToken token, String path, Callback callback) {
        return new GraphRequest(token, path, null, callback);
    }

    public static GraphRequest newPostRequest(AccessToken token, String path, JSONObject object, Callback callback) {
        return new GraphRequest(token, path, object, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final String node = path.replaceFirst("^/me(?=/|$)", "/" + token.getUserId());
        Log.i("FacebookStandIn", (post == null ? "GET " : "POST ") + node + " " + parameters + (post == null ? "" : " " + post));
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(answer(node)));
    }

    private GraphResponse answer(String node) {
        Object json = graph.get(node);
        if (post != null) {
            JSONArray list = json instanceof JSONArray ? (JSONArray) json : new JSONArray();
            list.put(post);
            graph.put(node, list);
            String id = token.getUserId() + "_" + list.length();
            return new GraphResponse(new JSONObject(Collections.singletonMap("id", id)), null, null);
        }
        if (json == null) {
            return new GraphResponse(null, null, new FacebookException("nothing at " + node));
        }
        return json instanceof JSONArray ? new GraphResponse(null, (JSONArray) json, null)
                : new GraphResponse((JSONObject) json, null, null);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
