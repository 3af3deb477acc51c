/*
 * Reacts to scheduled on/off broadcasts. A "TimeOn" extra starts WaveService, as a foreground
 * service on Android O and later after saving the notification preference, then marks the feature
 * enabled and calls WaveAuto.setAlarmOn. A "TimeOff" extra marks it disabled, stops the service
 * and calls WaveAuto.setAlarmOff. A partial wake lock is held across the whole handler so the CPU
 * stays awake until both branches finish.
 */
package com.bravonex.wavetounlock.Receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;

import com.bravonex.wavetounlock.funtion.WaveAuto;
import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.service.WaveService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "YOUR TAG");
        wl.acquire();

        Bundle bundle = intent.getExtras();


        if (bundle != null && bundle.getBoolean("TimeOn", false) ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                WavePref.saveNotification(context,true);
                ContextCompat.startForegroundService(context, new Intent(context, WaveService.class));
            } else {
                context.startService(new Intent(context, WaveService.class));
            }

            //set that service on or not to default
            WavePref.saveEnableDisable(context, true);
            WaveAuto.setAlarmOn(context);
        }

        // Checked separately from TimeOn, so an intent carrying both extras starts and then stops
        // the service in one call.
        if (bundle != null && bundle.getBoolean("TimeOff", false) ) {
            Intent i = new Intent(context, WaveService.class);
            WavePref.saveEnableDisable(context, false);
            context.stopService(i);
            WaveAuto.setAlarmOff(context);
        }
        wl.release();
    }

}
