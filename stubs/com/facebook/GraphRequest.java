// Stand-in for the Facebook SDK (a sign-in and social service whose servers and app are not here).
// executeAsync really asks the Graph API: an HTTP GET of {base}/me with the parameters and the
// token, on a background thread, the base read from the system property facebook.graph.url. The
// callback runs on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {

        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mAccessToken;
    private final GraphJSONObjectCallback mCallback;
    private Bundle mParameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        mAccessToken = accessToken;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        mParameters = parameters;
    }

    public void executeAsync() {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject object = null;
            FacebookException error = null;
            try {
                object = new JSONObject(get());
            } catch (IOException | JSONException e) {
                error = new FacebookException(e.toString());
            }
            final JSONObject result = object;
            final GraphResponse response = new GraphResponse(error);
            mainThread.post(() -> mCallback.onCompleted(result, response));
        }).start();
    }

    private String get() throws IOException {
        StringBuilder url = new StringBuilder(System.getProperty("facebook.graph.url", "https://graph.facebook.com"))
                .append("/me?access_token=").append(URLEncoder.encode(mAccessToken.getToken(), "UTF-8"));
        for (String key : mParameters.keySet()) {
            url.append('&').append(key).append('=').append(URLEncoder.encode(mParameters.getString(key), "UTF-8"));
        }
        try (InputStream in = new URL(url.toString()).openStream(); Scanner body = new Scanner(in, "UTF-8")) {
            return body.useDelimiter("\\A").next();
        }
    }
}
