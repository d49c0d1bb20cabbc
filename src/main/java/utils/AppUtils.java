/*
 * Static helpers and shared state: the ad server address, a network check, a preferences writer
 * and the video folder, plus fields that loaders write and screens read.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import model.AdItem;

import java.io.File;
import java.util.ArrayList;

public class AppUtils {
    public static String adMobInterstitialId = "ca-app-pub-3940256099942544/1033173712";
    public static String fbInterstitialId = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    /**
     * The policy page's address, set when the app list arrives from the ad server.
     */
    public static String webUrl;
    /**
     * Holds the promoted-app list that screens read; AdsTest expects it to hold the three apps
     * once loading is done.
     */
    public static ArrayList<AdItem> adItems = new ArrayList<>();

    /**
     * The ad server's address: the system property ad.server.url, else the stand-in on this machine.
     */
    public static String adServerUrl() {
        // The property is read on every call, so setting it before a load sends that load to the
        // new address.
        return System.getProperty("ad.server.url", "http://localhost:8089");
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // Writes to a preferences file named after the package. apply saves to disk in the
        // background, and a read made right after still sees the new value.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    /**
     * The one folder that downloaded videos are saved in and listed from; Android creates it.
     */
    public static File videoFolder(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
    }
}
