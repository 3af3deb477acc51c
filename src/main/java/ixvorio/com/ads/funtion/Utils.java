/*
 * Android helpers for the ads code: putting the device locale on resources, opening a URL,
 * checking connectivity and showing a short toast.
 */
package ixvorio.com.ads.funtion;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import java.util.Locale;

public class Utils {
    /**
     * Puts the device's locale on the context's resources, so the ads' texts follow it.
     */
    public static void setLanguageAds(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Changes the configuration object taken from these resources, then pushes it back with
        // updateConfiguration.
        configuration.locale = Locale.getDefault();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void OpenBrower(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean isConnectionAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network reads as offline, which is how CampaignTest simulates having no
        // connection.
        return info != null && info.isConnected();
    }

    public static void ShowToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
