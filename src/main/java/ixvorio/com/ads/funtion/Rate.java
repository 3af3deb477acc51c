/*
 * Shows the rate dialog once the device is online and the "Show_rate" preference is still false;
 * otherwise it finishes the Activity. The Context passed in must be an Activity for the finish
 * calls to work.
 */
package ixvorio.com.ads.funtion;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import ixvorio.com.ads.Dialog.RateApp;
import ixvorio.com.ads.R;

public class Rate {
    public static void Show(Context context) {
            try {
                if (Utils.isConnectionAvailable(context)) {
                    boolean checkshowrate = PreferenceManager
                            .getDefaultSharedPreferences(context)
                            .getBoolean("Show_rate", false);
                    // Unlike IxvoRio, the preference is read fresh on each call, so a value stored
                    // after an earlier rating takes effect at once.
                    if (!checkshowrate) {
                        RateApp mRateApp = new RateApp(context, context.getString(R.string.email_feedback),
                                context.getString(R.string.Title_email));
                        mRateApp.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        mRateApp.show();
                    } else {
                        ((Activity) context).finish();
                    }
                } else {
                    ((Activity) context).finish();
                }

            } catch (Exception e) {
                // Any failure, including one while building or showing the dialog, also ends in
                // finishing the Activity.
                e.printStackTrace();
                ((Activity) context).finish();
            }
    }



}
