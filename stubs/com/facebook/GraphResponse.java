// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// On a failure the error says what went wrong.
package com.facebook;

public class GraphResponse {

    private final FacebookException mError;

    GraphResponse(FacebookException error) {
        mError = error;
    }

    public FacebookException getError() {
        return mError;
    }
}
