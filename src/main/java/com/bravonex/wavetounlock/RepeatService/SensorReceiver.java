/*
 * Restarts WaveService on any broadcast it receives, but only when the enabled preference is set
 * and the service is not running. On Android O and later it saves the notification preference and
 * starts the service in the foreground. It schedules nothing, so each restart depends on another
 * broadcast arriving.
 */
package com.bravonex.wavetounlock.RepeatService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.service.WaveService;

public class SensorReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //if service killed
        if (WavePref.readEnableDisable(context) && !AlarmFun.isMyServiceRunning(WaveService.class, context)) {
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
    }
}
