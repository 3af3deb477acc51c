/*
 * Starts WaveService on any broadcast it receives when the enabled preference is set, as a
 * foreground service on Android O and later after saving the notification preference. Unlike
 * SensorReceiver, it does not check whether the service is already running.
 */
package com.bravonex.wavetounlock.RepeatService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.service.WaveService;

public class UpgradeReceiver extends BroadcastReceiver {
    Context c;
    @Override
    public void onReceive(Context context, Intent intent) {
        c = context;
        if(WavePref.readEnableDisable(c)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WavePref.saveNotification(c,true);
                ContextCompat.startForegroundService(c, new Intent(c, WaveService.class));
            } else {
                c.startService(new Intent(c, WaveService.class));
            }
        }
    }
}
