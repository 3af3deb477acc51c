/*
 * Handles the repeating watchdog alarm when the feature is enabled and the intent carries
 * REPEATSERVICE. If WaveService is not running, it restarts it, as a foreground service on Android
 * O and later after saving the notification preference. It then re-arms the alarm one minute
 * ahead, forming a self-repeating loop, with a partial wake lock held across the work.
 */
package com.bravonex.wavetounlock.RepeatService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.content.ContextCompat;

import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.service.WaveService;

public class AlarmRepeatReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context,Intent intent) {
        // Returning here schedules nothing, so a disabled feature ends the loop until
        // setAlarmRepeat is called again.
        if(!WavePref.readEnableDisable(context)) return;

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                "YOUR TAG");
        wl.acquire();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.getBoolean(AlarmFun.REPEATSERVICE, false) ) {
            //if service killed
            if (!AlarmFun.isMyServiceRunning(WaveService.class, context)) {
                if(WavePref.readEnableDisable(context)) {
                    //if Service On or Off at default
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        WavePref.saveNotification(context,true);
                        ContextCompat.startForegroundService(context, new Intent(context, WaveService.class));
                    } else {
                        context.startService(new Intent(context, WaveService.class));
                    }
                }
            }
            // Re-armed even when the service is already running, so the check recurs every minute.
            AlarmFun.setAlarmRepeat(context);
        }
        wl.release();

    }
}
