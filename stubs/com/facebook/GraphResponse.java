// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// On a failure the object is null and the error says what went wrong.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject mObject;
    private final FacebookException mError;

    GraphResponse(JSONObject object, FacebookException error) {
        mObject = object;
        mError = error;
    }

    public FacebookException getError() {
        return mError;
    }

    @Override
    public String toString() {
        return "{object: " + mObject + ", error: " + mError + "}";
    }
}
