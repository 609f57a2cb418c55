/*
 * Drives the Facebook wrapper through its JNI entry points and checks what reaches the game's
 * native side, recorded by ShadowFacebook. Each test opens a screen, answers it with a result code
 * and extras, and then reads the recorded calls. For Graph calls, awaitReceived first waits for
 * the answer posted back to the main thread. The fields profile and asked carry data between the
 * test thread and the server's thread. A null profile makes every Graph call fail.
 */
package mirevik.utility;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Facebook's screens are played through activity results; its Graph is a server on loopback. */
public class FacebookTest extends GameTest {

    private HttpServer graph;
    private JSONObject profile;
    /**
     * Written on the server's thread and read on the test thread, hence volatile.
     */
    private volatile Uri asked;

    @Before
    public void startGraph() throws IOException {
        // The current token is static and outlives each test, so every test starts logged out
        // unless it calls haveToken.
        LoginManager.getInstance().logOut();
        // Port 0 lets the system pick a free port, and the port is read back below.
        graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Like the Graph API, it answers with only the fields asked for.
        graph.createContext("/me", exchange -> {
            Uri request = Uri.parse(exchange.getRequestURI().toString());
            asked = request;
            // A 500 with no body makes the client's read throw an IOException, which the wrapper
            // sees as a Graph error.
            if (profile == null) {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
                return;
            }
            JSONObject answer = new JSONObject();
            try {
                for (String field : request.getQueryParameter("fields").split(",")) {
                    // Only the part before a dot or an opening bracket names the field. For
                    // example, picture.width(100) is answered from the profile's picture.
                    String key = field.split("[.(]")[0];
                    // putOpt skips null values, so a field the profile lacks is left out of the
                    // answer instead of being sent as null.
                    answer.putOpt(key, profile.opt(key));
                }
            } catch (Exception e) {
                // The handler may only throw IOException, so JSON errors are wrapped.
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        graph.start();
        // GraphRequest reads this property as its base URL, so every request goes to this server.
        System.setProperty("facebook.graph.url", "http://127.0.0.1:" + graph.getAddress().getPort());
    }

    @After
    public void stopGraph() {
        graph.stop(0);
    }

    private Intent opened(String action) {
        // Consumes the next screen opened for a result, so successive calls see successive
        // screens.
        Intent intent = shadowActivity.getNextStartedActivityForResult().intent;
        assertEquals(action, intent.getAction());
        return intent;
    }

    private void answer(Intent screen, int resultCode, Intent data) {
        // The result goes back through the activity's onActivityResult, and from there to Utility.
        shadowActivity.receiveResult(screen, resultCode, data);
    }

    private void logIn(String token) {
        answer(opened("com.facebook.LOGIN"), Activity.RESULT_OK, new Intent().putExtra("access_token", token));
    }

    private static void haveToken(String token) {
        // Acts as if a login had already happened, without any screen being opened.
        AccessToken.setCurrentAccessToken(new AccessToken(token, "0000000000000000"));
    }

    private static JSONObject picture(String url) throws Exception {
        return new JSONObject().put("data", new JSONObject().put("url", url));
    }

    private static List<String> awaitReceived() throws InterruptedException {
        // Graph answers arrive on a background thread and are posted to the main looper, so each
        // round idles that looper. The loop gives up after 100 rounds of 20 ms, about 2 s, and may
        // then return an empty list.
        for (int i = 0; i < 100 && ShadowFacebook.received.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowFacebook.received;
    }

    @Test
    public void loginReportsTheProfileAndLogoutEndsIt() throws Exception {
        profile = new JSONObject().put("id", "7").put("name", "Ann").put("email", "ann@example.com")
                .put("picture", picture("https://img.example.com/7.png"));
        Facebook.loginJNI();
        Intent login = opened("com.facebook.LOGIN");
        // Login asks for exactly these permissions, in this order.
        assertEquals(List.of("public_profile", "user_friends", "email"), login.getStringArrayListExtra("permissions"));
        answer(login, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok7"));
        assertEquals(List.of("onLoginSuccessJNI[7, Ann, ann@example.com, https://img.example.com/7.png, tok7]"),
                awaitReceived());
        // The token from the login result is the one sent to the Graph.
        assertEquals("tok7", asked.getQueryParameter("access_token"));
        assertTrue(Facebook.isLoginJNI());
        Facebook.logoutJNI();
        assertFalse(Facebook.isLoginJNI());
    }

    @Test
    public void loginCancelAndErrorReachTheGame() {
        Facebook.loginJNI();
        answer(opened("com.facebook.LOGIN"), Activity.RESULT_CANCELED, null);
        Facebook.loginJNI();
        // The "error" extra wins over the result code, so a cancelled result that carries it still
        // reports an error.
        answer(opened("com.facebook.LOGIN"), Activity.RESULT_CANCELED, new Intent().putExtra("error", "denied"));
        assertEquals(List.of("onLoginCancelJNI[]", "onLoginErrorJNI[com.facebook.FacebookException: denied]"),
                ShadowFacebook.received);
        assertFalse(Facebook.isLoginJNI());
    }

    @Test
    public void loginWithATokenFetchesTheProfileAtOnce() throws Exception {
        haveToken("tok8");
        profile = new JSONObject().put("id", "8").put("name", "Bo").put("picture", picture("https://img.example.com/8.png"));
        Facebook.loginJNI();
        // With a token already set, no login screen opens.
        assertNull(shadowActivity.getNextStartedActivityForResult());
        // The profile has no email, so the game receives an empty string in its place.
        assertEquals(List.of("onLoginSuccessJNI[8, Bo, , https://img.example.com/8.png, tok8]"), awaitReceived());
    }

    @Test
    public void profileWithoutPictureReachesNoCallback() throws Exception {
        haveToken("tok9");
        profile = new JSONObject().put("id", "9").put("name", "Cy");
        Facebook.loginJNI();
        // Passes only after the full wait in awaitReceived runs out with nothing received.
        assertEquals(List.of(), awaitReceived());
        assertEquals("tok9", asked.getQueryParameter("access_token"));
    }

    @Test
    public void invitableFriendsReachTheGameAsOneList() throws Exception {
        haveToken("tok7");
        profile = new JSONObject().put("id", "7").put("invitable_friends", new JSONObject().put("data",
                new JSONArray().put(new JSONObject().put("id", "a")).put(new JSONObject().put("id", "b"))
                        .put(new JSONObject().put("id", "c"))));
        Facebook.getListFriendsInviteTokenJNI();
        // The friend ids are joined with commas into one string.
        assertEquals(List.of("GetListFriendsInviteTokenDone[7, a,b,c, true]"), awaitReceived());
    }

    @Test
    public void graphFailuresReachTheGameAsFailures() throws Exception {
        haveToken("tok7");
        Facebook.loginJNI();
        // The profile is null here, so the server's 500 arrives as a login error.
        assertTrue(awaitReceived().get(0).startsWith("onLoginErrorJNI[com.facebook.FacebookException: java.io.IOException"));
        ShadowFacebook.received.clear();
        Facebook.getListFriendsInviteTokenJNI();
        // On failure the id and the list are empty strings and the flag is false.
        assertEquals(List.of("GetListFriendsInviteTokenDone[, , false]"), awaitReceived());
    }

    @Test
    public void inviteOpensWithTheAppLinkAndPreview() {
        Facebook.showInviteDialogJNI("https://fb.me/vblok", "https://img.example.com/preview.png");
        Intent invite = opened("com.facebook.APP_INVITE");
        assertEquals("https://fb.me/vblok", invite.getStringExtra("app_link_url"));
        assertEquals("https://img.example.com/preview.png", invite.getStringExtra("preview_image_url"));
    }

    @Test
    public void shareReportsSuccessAndCancel() {
        haveToken("tok7");
        Facebook.openShareContent("I cleared level 3");
        Intent share = opened("com.facebook.SHARE");
        assertEquals("I cleared level 3", share.getStringExtra("description"));
        answer(share, Activity.RESULT_OK, new Intent());
        Facebook.openShareContent("I cleared level 4");
        answer(opened("com.facebook.SHARE"), Activity.RESULT_CANCELED, null);
        assertEquals(List.of("shareSuccess[true]", "shareSuccess[false]"), ShadowFacebook.received);
    }

    @Test
    public void shareLoggedOutLogsInFirst() {
        Facebook.openShareContent("I cleared level 5");
        logIn("tok7");
        // The share asked for while logged out opens once the login succeeds.
        assertEquals("I cleared level 5", opened("com.facebook.SHARE").getStringExtra("description"));
    }

    @Test
    public void gameRequestLoggedOutLogsInFirstAndReportsRecipients() {
        Facebook.showGameRequestDialogJNI();
        logIn("tok7");
        Intent request = opened("com.facebook.GAME_REQUEST");
        assertEquals("MESSAGE!", request.getStringExtra("message"));
        answer(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("to", new ArrayList<>(List.of("x", "y"))));
        Facebook.showGameRequestDialogJNI();
        answer(opened("com.facebook.GAME_REQUEST"), Activity.RESULT_CANCELED, null);
        // Recipients are joined with commas. A cancel gives an empty list and false.
        assertEquals(List.of("sendGameRequestSuccess[x,y, true]", "sendGameRequestSuccess[, false]"), ShadowFacebook.received);
    }
}
