/*
 * Holds the activity that every helper in this package uses as its context, and exposes device,
 * app and launch helpers to native code as static methods. setContext must be called before setup
 * and before any helper that uses the context, because they read it through getContext() or
 * mContext directly. setup initializes Facebook and then AdMob, and the lifecycle and
 * activity-result hooks forward to AdmobUtility and Facebook. Most helpers build an Intent and
 * start it from the stored activity, catching the case where no app handles it.
 */
package mirevik.utility;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.cpp.AppActivity;

public class Utility {

    /**
     * Static, so every class in the package reaches the same activity; it is null until setContext
     * runs.
     */
    private static AppActivity mContext = null;

    public static AppActivity getContext() {
        return mContext;
    }

    public static void setContext(AppActivity context) {
        mContext = context;
    }

    public static void setup() {

        // Facebook is set up before AdMob; AdMob's setup also attaches the banner view to this
        // activity.
        Facebook.setup();
        AdmobUtility.setupAdmob();
    }

    /**
     * Returns an MD5 of the device id, or of the Wi-Fi MAC address when the device id is empty. It
     * returns "" while READ_PHONE_STATE is not granted, so a call that triggers the permission
     * request itself returns "".
     */
    public static String getIDDeviceJNI(){
        System.out.print("getIDDeviceJNI");
        String imei = "";
        try{
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) !=  PackageManager.PERMISSION_GRANTED){
                // The permission is requested only when the system says no rationale is due; in
                // both branches this call returns "".
                if (!ActivityCompat.shouldShowRequestPermissionRationale( getContext(),  Manifest.permission.READ_PHONE_STATE)){
                    ActivityCompat.requestPermissions( getContext(),  new String[]{Manifest.permission.READ_PHONE_STATE},
                            1);
                }
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();

                if( TextUtils.isEmpty( imei ) ){

                    WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
                    imei = md5(wifiManager.getConnectionInfo().getMacAddress());
                }
                else
                    imei = md5(imei);

            }

        }
        catch(Exception ex){
            // Any exception, such as a missing service, also leaves the empty string as the
            // result.
            System.out.print("getIDDeviceJNI : "+ex.getMessage());
        }

        return imei;
    }

    public static void onStart() {

    }

    public static void onStop() {

    }

    public static void onDestroy() {
        AdmobUtility.onDestroy();
    }

    public static void onResume() {
        AdmobUtility.onResume();
    }

    public static void onPause() {
        AdmobUtility.onPause();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Facebook.onActivityResult(requestCode, resultCode, data);
    }

    public static String getExternalGamePathJNI() {
        // Builds external storage root + "/" + package name + "/" and creates it if missing; the
        // path is returned whether or not mkdir succeeded.
        File appDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getContext().getPackageName() + "/");
        if (!appDirectory.exists()) {
            appDirectory.mkdir();
        }
        return appDirectory.getAbsolutePath();
    }

    public static String getAppVersionJNI() {
        PackageInfo pInfo = null;
        try {
            pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed lookup of this app's own package info gives an empty version string.
            return "";
        }
        Log.d("bug",pInfo.toString());
        return pInfo.versionName;
    }

    public static String getOSVersionJNI() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModelNameJNI() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // This avoids repeating the maker, e.g. manufacturer "Acme" with model "Acme X1" gives
        // "Acme X1", while model "X1" gives "Acme X1"; the check is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    public static String getPackageNameJNI() {
        return getContext().getPackageName();
    }

    public static void openAppInStoreJNI() {
        try {
            // The market scheme opens the store app; if no app handles it, the
            // ActivityNotFoundException falls back to the store's web page.
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
        } catch (android.content.ActivityNotFoundException anfe) {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
        }
    }

    public static void openUrlJNI(final String link) {
        try {
            // The try only covers posting the runnable; run catches a link that no app opens.
            getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("MireVik", "open url = 2.0");
                    try {
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (ActivityNotFoundException ex) {

                    }
                }
            });
        }
        catch (Exception ex) {
            System.out.print(ex.toString());
        }
    }

    public static void sendEmailJNI(final String contact, final String subject, final String content) {

        Log.d("MireVik", "sendEmailJNI - " +  contact);
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type steers the chooser toward email apps.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL , new String[]{contact});
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            // The body is parsed as HTML, so tags in content become formatting and are not shown
            // literally.
            i.putExtra(Intent.EXTRA_TEXT   , Html.fromHtml(content));
            try {
                // Both a missing handler and any other failure are swallowed, so the caller gets
                // no result either way.
                mContext.startActivity(Intent.createChooser(i, "Select application"));
            } catch (android.content.ActivityNotFoundException ex) {

            }
        }
        catch (Exception e) {

        }

    }

    /**
     * Returns true if any network whose type name is WIFI or MOBILE, in any case, is connected;
     * other types, such as ethernet, are ignored.
     */
    public static boolean checkInternetConnectionJNI(){
        boolean networkConnection = false;

        ConnectivityManager conManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = conManager.getAllNetworkInfo();
        for (NetworkInfo netInfo : networkInfo){
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    networkConnection = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    networkConnection = true;
        }
        return networkConnection;
    }

    public static void sendSMSJNI(String contact, String content) {
        Log.d("MireVik", "sendSMSJNI - " + contact);

        try {
            Intent i = new Intent(Intent.ACTION_VIEW);

            // The sms URI carries the contact as recipient, and the sms_body extra prefills the
            // message text.
            i.setData(Uri.parse("sms:"+contact));

            i.putExtra("sms_body", content);
            try {
                mContext.startActivity(i);
            } catch (android.content.ActivityNotFoundException ex) {

            }
        }
        catch (Exception e) {

        }
    }

    /**
     * Returns the MD5 as 32 lowercase hex digits, or "" if MD5 or UTF-8 is unavailable. A null
     * input throws before the try's catch clauses apply.
     */
    public static String md5(String in) {
        String strMD5 = "";
        try{
            MessageDigest digest;

            digest = MessageDigest.getInstance("MD5");

            byte[] bytesOfTemplate = in.getBytes("UTF-8");
            //clear the digest buffer (initialised in constructor to receive incoming data)
            digest.reset();
            //add/update the data for which we want a digest
            digest.update(bytesOfTemplate);
            byte[] hash = digest.digest();
            // %032x pads with leading zeros, so a hash whose first byte is 0x0a keeps its leading
            // 0 and stays 32 digits.
            strMD5 = String.format("%032x", new BigInteger(1, hash));
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
        }
        return strMD5;
    }

    public static void lauchAppJNI(String linkInstalled, String linkStore) {
        try {
            // Any exception from resolving or starting the installed package falls back to opening
            // linkStore through openUrlJNI.
            mContext.startActivity(mContext.getPackageManager().getLaunchIntentForPackage(linkInstalled));
        } catch (Exception e) {
            Log.e("MireVik", "lauchAppJNI: " + e.toString());
            openUrlJNI(linkStore);
        }
    }

    public static void  showToastJNI(final String text){
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mContext, text, Toast.LENGTH_SHORT);
                // The toast sits centered horizontally at the bottom, with no offset.
                toast.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM, 0,0);
                toast.show();
            }
        });
    }

    //Intent in Activity
    public static void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The flags keep the store page out of this app's history and open it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    public static void shareIntent() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // getFileStreamPath resolves savefile.png in the app's private files directory; the file
        // is shared as is, without checking that it exists.
        File imageFile= mContext.getFileStreamPath("savefile.png");


        // Handed out through the app's FileProvider, with read access for the receiving app.
        Uri imageUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", imageFile);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        shareIntent.setType("image/*");
        mContext.startActivity(Intent.createChooser(shareIntent, "Share images to.."));
    }

}
