/*
 * Replaces the six native callbacks of Facebook with Java methods that append one line per call to
 * a shared list, so tests can compare that list with the exact calls they expect.
 */
package mirevik.utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's native side of Facebook's six native methods: records each call it receives. */
@Implements(Facebook.class)
public class ShadowFacebook {

    /**
     * Shared by all tests and emptied by GameTest before each one.
     */
    static final List<String> received = new ArrayList<>();

    private static void receive(String method, Object... args) {
        // A call becomes its name followed by its arguments in list form. For example,
        // shareSuccess(true) gives "shareSuccess[true]", and a call with no arguments gives
        // "onLoginCancelJNI[]".
        received.add(method + Arrays.asList(args));
    }

    @Implementation
    protected static void sendGameRequestSuccess(String id, boolean bSuccess) {
        receive("sendGameRequestSuccess", id, bSuccess);
    }

    @Implementation
    protected static void onLoginSuccessJNI(String id, String name, String email, String avatar, String accessToken) {
        receive("onLoginSuccessJNI", id, name, email, avatar, accessToken);
    }

    @Implementation
    protected static void GetListFriendsInviteTokenDone(String id, String accessTokens, boolean bSuccess) {
        receive("GetListFriendsInviteTokenDone", id, accessTokens, bSuccess);
    }

    @Implementation
    protected static void onLoginCancelJNI() {
        receive("onLoginCancelJNI");
    }

    @Implementation
    protected static void onLoginErrorJNI(String error) {
        receive("onLoginErrorJNI", error);
    }

    @Implementation
    protected static void shareSuccess(boolean success) {
        receive("shareSuccess", success);
    }
}
