/*
 * Shows an animated splash, then after five seconds asks InterstitialUtils to show an interstitial
 * ad. MainActivity opens only from the ad's close callback. The delayed step is posted on the
 * activity's own Handler, so it can be cancelled when the activity is destroyed.
 */
package com.bravonex.wavetounlock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravonex.wavetounlock.admob.InterstitialUtils;

import ixvorio.com.ads.funtion.Utils;

public class SplashScreen extends Activity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setLanguageAds(this);
        setContentView(R.layout.activity_spash_screen);
        // Initialized with the application context, so the ad helper holds no reference to this
        // activity.
        InterstitialUtils.getInstance().init(this.getApplicationContext());

        ImageView imageViewGif = findViewById(R.id.imageView);
        Glide.with(this)
                .asGif()
                .load(R.drawable.wave)
                .into(imageViewGif);

        // onDestroy cancels this callback, so a back press or rotation during the 5 s delay does not
        // run it after the activity is gone.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InterstitialUtils.getInstance().showInterstitialAd(new InterstitialUtils.AdCloseListener() {
                    @Override
                    public void onAdClosed() {
                        // Moving on depends entirely on onAdClosed being called.
                        startActivity(new Intent(SplashScreen.this, MainActivity.class));
                        overridePendingTransition(R.anim.in, R.anim.main_activity_out);
                        // Finishing removes the splash from the back stack, so back from
                        // MainActivity does not return here.
                        finish();
                    }
                });

            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
