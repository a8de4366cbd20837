/* Stand-in for the Facebook SDK's Graph response; see GraphRequest. */
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject object;
    private final JSONArray array;
    private final FacebookException error;

    GraphResponse(JSONObject object, JSONArray array, FacebookException error) {
        this.object = object;
        this.array = array;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return object;
    }

    public JSONArray getJSONArray() {
        return array;
    }

    /**
     * This gives a FacebookException; the SDK's getError gives a FacebookRequestError.
     */
    public FacebookException getError() {
        return error;
    }
}
