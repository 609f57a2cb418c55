/*
 * Checks Utility's JNI helpers against Robolectric's shadows of the telephony, wifi, connectivity,
 * build, package manager and toast services. Each test changes a shadow, calls a helper, then
 * reads back the started intent, the returned value or the log.
 */
package mirevik.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class UtilityTest extends GameTest {

    @Test
    public void launcherStartsTheGameWithFacebookAndAds() {
        assertEquals(AppActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(activity, Utility.getContext());
        assertNotNull(Facebook.mCallbackManager);
        // The keep-screen-on flag is checked with a bit mask, because the window carries other
        // flags too.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        // The interstitial's load is the first line under "Ads" after setup.
        assertEquals("interstitial loadAd ca-app-pub-0000000000000000/0000000001",
                ShadowLog.getLogsForTag("Ads").get(0).msg);
    }

    @Test
    public void deviceIdIsTheMd5OfTheDeviceIdOrElseOfTheWifiMac() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("356938035643809");
        // With READ_PHONE_STATE granted, the id is an MD5 hex digest of the telephony device id.
        assertEquals("af2d48f2495881aed1737bb21017f9b6", Utility.getIDDeviceJNI());

        // An empty telephony id makes the helper fall back to the wifi MAC, still hashed with MD5.
        shadowOf(activity.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("");
        WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:00:00:7a");
        assertEquals(Utility.md5("02:00:00:00:00:7a"), Utility.getIDDeviceJNI());
    }

    @Test
    public void deviceIdWithoutPermissionAsksForItAndGivesNothing() {
        assertEquals("", Utility.getIDDeviceJNI());
        // Without the permission, the helper asks for it with request code 1 and returns an empty
        // string.
        assertEquals(1, shadowActivity.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowActivity.getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void deviceAndAppFacts() {
        ShadowBuild.setVersionRelease("9");
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Acme One");
        assertEquals("1.0", Utility.getAppVersionJNI());
        assertEquals("9", Utility.getOSVersionJNI());
        assertEquals(PACKAGE, Utility.getPackageNameJNI());
        // A model name that already starts with the manufacturer is returned as is.
        assertEquals("Acme One", Utility.getDeviceModelNameJNI());
        ShadowBuild.setModel("Z2");
        // Any other model name gets the manufacturer and a space in front: "Z2" becomes "Acme Z2".
        assertEquals("Acme Z2", Utility.getDeviceModelNameJNI());
    }

    @Test
    public void gamePathIsAFolderNamedAfterThePackage() {
        File folder = new File(Utility.getExternalGamePathJNI());
        assertEquals(PACKAGE, folder.getName());
        // The folder has to exist as a directory once the helper has returned its path.
        assertTrue(folder.isDirectory());
    }

    @Test
    public void internetIsAConnectedWifiOrMobileNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network("MOBILE", false));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_ETHERNET, network("ETHERNET", true));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network("WIFI", false));
        // Only the mobile and wifi networks count, so a connected ethernet network alone gives
        // false.
        assertFalse(Utility.checkInternetConnectionJNI());
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network("MOBILE", true));
        assertTrue(Utility.checkInternetConnectionJNI());
    }

    @Test
    public void storePageOpensInTheStoreApp() {
        Utility.openAppInStoreJNI();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), shadowActivity.getNextStartedActivity().getData());
        Utility.rateApp();
        Intent rate = shadowActivity.getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), rate.getData());
        // rateApp sets exactly these three flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
                rate.getFlags());
    }

    @Test
    public void storePageOpensOnTheWebWithoutAStoreApp() {
        // With activity checking on, starting an intent nothing resolves fails. The market link is
        // left unresolved here, so both helpers fall back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE)), "browser");
        handles(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE)), "browser");
        Utility.openAppInStoreJNI();
        assertEquals("https", shadowActivity.getNextStartedActivity().getData().getScheme());
        Utility.rateApp();
        // openAppInStoreJNI falls back to an https page, while rateApp falls back to http.
        assertEquals("http", shadowActivity.getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void linksOpenAndInstalledAppsLaunch() {
        Utility.openUrlJNI("https://example.com/news");
        assertEquals(Uri.parse("https://example.com/news"), shadowActivity.getNextStartedActivity().getData());
        // Registers a launcher entry for the other package, so it counts as installed.
        handles(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other.game"), "com.other.game");
        Utility.lauchAppJNI("com.other.game", "https://example.com/other");
        assertEquals("com.other.game", shadowActivity.getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void appNotInstalledOpensItsStoreLink() {
        Utility.lauchAppJNI("com.missing.game", "https://example.com/missing");
        // No app resolves for the package, so its fallback link opens instead.
        assertEquals(Uri.parse("https://example.com/missing"), shadowActivity.getNextStartedActivity().getData());
    }

    @Test
    public void emailGoesToAChooserOfMailApps() {
        Utility.sendEmailJNI("help@example.com", "Level 3", "<b>Stuck</b>");
        // The mail intent is wrapped in a chooser, and is read back from the chooser's
        // EXTRA_INTENT.
        Intent email = shadowActivity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[] {"help@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Level 3", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is read as HTML, so the tags are gone from the text.
        assertEquals("Stuck", email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
    }

    @Test
    public void smsOpensWithItsBody() {
        Utility.sendSMSJNI("5550100", "Beat my score");
        Intent sms = shadowActivity.getNextStartedActivity();
        assertEquals(Uri.parse("sms:5550100"), sms.getData());
        assertEquals("Beat my score", sms.getStringExtra("sms_body"));
    }

    @Test
    public void toastShowsAtTheBottom() {
        Utility.showToastJNI("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The gravity must be exactly centre-horizontal plus bottom.
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ShadowToast.getLatestToast().getGravity());
    }

    @Test
    public void screenshotIsSharedFromTheFilesFolder() throws Exception {
        // The helper shares this exact file name from the app's files folder.
        Files.write(new File(activity.getFilesDir(), "savefile.png").toPath(), new byte[] {7, 8});
        Utility.shareIntent();
        Intent share = shadowActivity.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        // Reading the content URI back proves it points at the saved bytes.
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            assertArrayEquals(new byte[] {7, 8}, in.readAllBytes());
        }
    }

    /**
     * Makes the package manager resolve the intent to an activity named after the package plus
     * ".Main".
     */
    private void handles(Intent intent, String packageName) {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = packageName;
        app.activityInfo.name = packageName + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    private static NetworkInfo network(String typeName, boolean connected) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(null, 0, 0, true, connected);
        // newInstance takes no type name, so the name is set through reflection.
        ReflectionHelpers.setField(network, "mTypeName", typeName);
        return network;
    }
}
