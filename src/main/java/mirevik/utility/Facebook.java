/*
 * Bridges native game code to the Facebook SDK. Native code calls the public methods ending in
 * JNI, plus openShareContent, and results go back through the static native methods at the end of
 * the class. setup must run before any other method, because it initializes the SDK and creates
 * the shared CallbackManager that every login, share, invite and request dialog registers on.
 * onActivityResult must be forwarded here so those callbacks fire. Operations that need a login
 * first check the current access token; without one they start a read-permission login, and its
 * success callback continues the operation.
 */
package mirevik.utility;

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
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {

    /**
     * Shared by every login and dialog callback in this class; null until setup runs.
     */
    public static CallbackManager mCallbackManager;

    public static void setup()
    {
        FacebookSdk.sdkInitialize(Utility.getContext());
        mCallbackManager = CallbackManager.Factory.create();
    }

    /**
     * Login, share and dialog results reach their registered FacebookCallbacks only through this
     * forwarding from the activity's result.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public static void loginJNI() {
        Log.d("Facebook", "Log in jni!");
        // An existing token skips login and goes straight to the profile request; otherwise the
        // login asks for profile, friends and email permissions.
        if (AccessToken.getCurrentAccessToken() != null) {
            Log.d("Facebook", "requestUserInfo!");
            requestUserInfo();
        }
        else{
            Log.d("Facebook", "ogInWithReadPermissions!");
            LoginManager.getInstance().logInWithReadPermissions(Utility.getContext(), Arrays.asList("public_profile", "user_friends", "email"));
            // The login result comes back through onActivityResult after this method returns, so
            // registering the callback after starting login still catches it.
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // Success is reported to native code later by requestUserInfo through
                    // onLoginSuccessJNI; cancel and error are reported straight away.
                    requestUserInfo();
                    Log.d("Facebook","App id = "+ AccessToken.getCurrentAccessToken().getApplicationId());
                }

                @Override
                public void onCancel() {
                    onLoginCancelJNI();
                }

                @Override
                public void onError(FacebookException error) {
                    onLoginErrorJNI(error.toString());
                }
            });
        }
    }

    public static void logoutJNI() {
        // Clearing the current token makes isLoginJNI return false, and the next login-gated call
        // starts a fresh login.
        LoginManager.getInstance().logOut();
        Log.d("Facebook", "Log out jni!");
    }

    public static boolean isLoginJNI() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Follows the same flow as loginJNI but without the email permission, and ends in the
     * invitable-friends request instead of the profile request.
     */
    public static void getListFriendsInviteTokenJNI() {
        Log.d("Facebook", "Log in jni!");
        if (AccessToken.getCurrentAccessToken() != null) {
            Log.d("Facebook", "requestUserInfo!");
            requestListInviteToken();
        }
        else{
            Log.d("Facebook", "ogInWithReadPermissions!");
            LoginManager.getInstance().logInWithReadPermissions(Utility.getContext(), Arrays.asList("public_profile", "user_friends"));
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    requestListInviteToken();
                    Log.d("Facebook","App id = "+ AccessToken.getCurrentAccessToken().getApplicationId());
                }

                @Override
                public void onCancel() {
                    onLoginCancelJNI();
                }

                @Override
                public void onError(FacebookException error) {
                    onLoginErrorJNI(error.toString());
                }
            });
        }
    }

    /**
     * Static holders filled by the Graph callbacks and read later by runnables posted to the GL
     * thread; both Graph requests write _id, so overlapping requests share it.
     */
    static String _id;
    static String _name;
    static String _email;
    static String _avatarUrl;
    static String _friendList;

    /**
     * Fetches id, name, email and picture URL, then passes them with the current token to native code. If
     * a required JSON field is missing, the exception is swallowed and no success, cancel or error
     * callback reaches native code.
     */
    private static void requestUserInfo(){
        final GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback(){
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                Log.d("Facebook", "onCompleted");
                // A failed request has no object; its error reaches native code as a login error.
                if (object == null) {
                    onLoginErrorJNI(String.valueOf(response.getError()));
                    return;
                }
                try{
                    _id = object.getString("id");
                    _name = object.getString("name");
                    // Email is returned only when that permission was granted, so it is optional
                    // here and becomes "" when absent.
                    if(object.has("email"))
                        _email = object.getString("email");
                    else
                        _email = "";
                    // The avatar comes from the picture.type(normal) field request and sits nested
                    // as picture.data.url.
                    JSONObject picture = object.getJSONObject("picture");
                    JSONObject data = picture.getJSONObject("data");
                    _avatarUrl = data.getString("url");
                    // Native code receives the profile on the GL thread, not on the thread that
                    // runs this Graph callback.
                    Utility.getContext().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onLoginSuccessJNI(_id,_name,_email,_avatarUrl, AccessToken.getCurrentAccessToken().getToken());
                        }
                    });
                }
                catch (JSONException error){
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "picture.type(normal),id,name,email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Reports the invitable friend ids to native code as one comma-separated string. A JSON error
     * is reported with an empty id and list and success false.
     */
    private static void requestListInviteToken(){
        final GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback(){
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                //Used to handle async get invite token
                Log.d("Facebook", "onCompleted requestListInviteToken");
                // A failed request has no object and is reported like a JSON error.
                if (object == null) {
                    GetListFriendsInviteTokenDone("", "", false);
                    return;
                }
                try{
                    _id = object.getString("id");
                    // Reset before the loop so that an empty data array reports an empty list
                    // rather than the previous one.
                    _friendList = "";

                    JSONObject invitable_friends = object.getJSONObject("invitable_friends");
                    JSONArray listId = invitable_friends.getJSONArray("data");
                    // Ids are joined with commas and no trailing separator, e.g. data
                    // [{id:a},{id:b},{id:c}] gives "a,b,c".
                    for(int i = 0; i < listId.length(); i++)
                    {
                        JSONObject friendobject = listId.getJSONObject(i);
                        String inviteToken = friendobject.getString("id");

                        if(i == 0)
                            _friendList = inviteToken;
                        else
                            _friendList += (","+inviteToken);

                    }
                    Log.d("Facebook123", _friendList);

                    //Callback to CPP layer
                    Utility.getContext().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Facebook123", "handleGetListFriendsInviteToken........");
                            GetListFriendsInviteTokenDone(_id, _friendList, true);
                        }
                    });
                }
                catch (JSONException error){
                    // Failures are reported directly from this callback's thread, while success
                    // goes through the GL thread.
                    GetListFriendsInviteTokenDone("", "", false);
                }
            }
        });
        Bundle parameters = new Bundle();
        // limit(2000) caps how many invitable friends one response holds; no further pages are
        // requested.
        parameters.putString("fields", "invitable_friends.limit(2000),id,name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public static void showInviteDialogJNI(String appLink, String previewImgLink) {
        // The dialog shows only when the SDK reports it can; otherwise this just logs. In every
        // case the outcome is only logged and never reported to native code.
        if (AppInviteDialog.canShow()) {
            Log.d("Facebook","can show");
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl(appLink)
                    .setPreviewImageUrl(previewImgLink)
                    .build();

            AppInviteDialog inviteDialog = new AppInviteDialog(Utility.getContext());
            inviteDialog.registerCallback(mCallbackManager,
                    new FacebookCallback<AppInviteDialog.Result>() {
                        @Override
                        public void onSuccess(AppInviteDialog.Result result) {
                            Log.d("Facebook",result.toString());
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException error) {
                            Log.d("Facebook",error.toString());
                        }
                    });

            inviteDialog.show(content);
        } else {
            Log.d("Facebook","can't show");
        }
    }

    /**
     * Builds a link share with a fixed title and store URL plus the given description. Each
     * outcome is sent to shareSuccess on the UI thread, true only for onSuccess and false for
     * cancel or error. If the dialog cannot show, nothing is reported.
     */
    static private void shareDialog(String description) {
        ShareDialog shareDialog = new ShareDialog(Utility.getContext());
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle("ExampleStudio")
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.vblokpuzzle"))
                    .build();
            shareDialog.registerCallback(mCallbackManager,
                    new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            Log.d("Facebook", "Facebook: Share success!!");
                            Utility.getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    shareSuccess(true);
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            Utility.getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    shareSuccess(false);
                                }
                            });
                            Log.i("Facebook", "Facebook: Share cancel!!");
                        }


                        @Override
                        public void onError(FacebookException error) {
                            Utility.getContext().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    shareSuccess(false);
                                }
                            });
                            Log.e("Facebook", "Facebook: Share error: !!" + error);
                        }
                    });
            shareDialog.show(linkContent);
        }
    }

    public static void openShareContent(final String description) {
        // Without a token, it logs in first and shares only after login succeeds; login cancel and
        // error go to the login callbacks, not to shareSuccess.
        if(!isLoginJNI()) {
            Log.d("Facebook", "ogInWithReadPermissions!");
            LoginManager.getInstance().logInWithReadPermissions(Utility.getContext(), Arrays.asList("public_profile", "user_friends"));
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d("Facebook","App id = "+ AccessToken.getCurrentAccessToken().getApplicationId());
                    Facebook.shareDialog(description);
                }

                @Override
                public void onCancel() {
                    onLoginCancelJNI();
                }

                @Override
                public void onError(FacebookException error) {
                    onLoginErrorJNI(error.toString());
                }
            });
        }
        else {
            shareDialog(description);
        }
    }

    /**
     * Turns a comma-separated id list into request recipients, e.g. "a,b" becomes [a, b], and ""
     * becomes no recipients.
     */
    private static void showGameRequestDialog(String strInvitetoken){

        // The empty check matters because "".split(",") yields one empty string, which would
        // become a blank recipient; "a,b" still gives [a, b].
        String[] listInvitetoken = strInvitetoken.isEmpty() ? new String[0] : strInvitetoken.split(",");
        List<String> recipients = new ArrayList<>();
        for(int i = 0; i < listInvitetoken.length; i++)
        {
            recipients.add(listInvitetoken[i]);
        }

        GameRequestDialog requestDialog = new GameRequestDialog(Utility.getContext());
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage("MESSAGE!")
                .setRecipients(recipients)
                .build();
        requestDialog.show(content);
        requestDialog.registerCallback(mCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                // Recipient ids are joined like the friend list, e.g. [a, b] gives "a,b"; cancel
                // and error instead report "" with false.
                List<String> recipientIds = result.getRequestRecipients();
                String listID = "";
                for(int i = 0; i < recipientIds.size() ; i++)
                {
                    if(i == 0)
                        listID = recipientIds.get(i);
                    else
                        listID += ( ","+ recipientIds.get(i));
                }
                sendGameRequestSuccess(listID, true);
            }

            @Override
            public void onCancel() {
                sendGameRequestSuccess("", false);
                Log.d("Facebook", "Request ");
            }

            @Override
            public void onError(FacebookException error) {
                sendGameRequestSuccess("", false);
                Log.d("Facebook", "Request Fail" + error);
            }
        });
    }

    public static void showGameRequestDialogJNI(){
        // The dialog always opens with no preset recipients, after a login if there is no token.
        if(!isLoginJNI()) {
            Log.d("Facebook", "ogInWithReadPermissions!");
            LoginManager.getInstance().logInWithReadPermissions(Utility.getContext(), Arrays.asList("public_profile", "user_friends"));
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.d("Facebook","App id = "+ AccessToken.getCurrentAccessToken().getApplicationId());
                    showGameRequestDialog("");
                }

                @Override
                public void onCancel() {
                    onLoginCancelJNI();
                }

                @Override
                public void onError(FacebookException error) {
                    onLoginErrorJNI(error.toString());
                }
            });
        }
        else {
            showGameRequestDialog("");
        }
    }

    /**
     * Bodies come from the loaded native library; the callbacks above call them from the SDK
     * callback thread, the GL thread or the UI thread, depending on the path.
     */
    private static native void sendGameRequestSuccess(final String id, final boolean bSuccess);
    private static native void onLoginSuccessJNI(final String id,final String name,final String email, final String avatar, final String accessToken);
    private static native void GetListFriendsInviteTokenDone(final String id, final String accessTokens, final boolean bSuccess);
    private static native void onLoginCancelJNI();
    private static native void onLoginErrorJNI(final String error);
    private static native void shareSuccess(final boolean success);
}
