/*
 * Stand-in for the ad network's interstitial ad, which is not rebuilt here: no ad ever loads, so
 * showInterstitialAd calls the close listener at once.
 */
package com.bravonex.wavetounlock.admob;

import android.content.Context;

public class InterstitialUtils {
    private static InterstitialUtils instance;

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static InterstitialUtils getInstance() {
        if (instance == null) {
            instance = new InterstitialUtils();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void showInterstitialAd(AdCloseListener listener) {
        listener.onAdClosed();
    }
}
