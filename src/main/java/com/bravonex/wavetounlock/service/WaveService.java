/*
 * A sticky background service that starts the app's input handling: on creation it registers
 * runtime receivers for screen on/off and configuration changes, enables the manifest-declared
 * CallStateReceiver component and starts the ProximityHandler listener. onStartCommand optionally
 * moves the service to the foreground with a notification, depending on a WavePref setting, and
 * schedules a repeating alarm through AlarmFun. onDestroy undoes the setup through stop(). Both
 * onDestroy and onTaskRemoved ask AlarmFun to bring the service back, but only while the enable
 * preference is on. The receivers are built in the constructor so that stop() can unregister the
 * same instances that onCreate registered.
 */
package com.bravonex.wavetounlock.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.bravonex.wavetounlock.MainActivity;
import com.bravonex.wavetounlock.R;
import com.bravonex.wavetounlock.Receive.CallStateReceiver;
import com.bravonex.wavetounlock.Receive.OrientationReceiver;
import com.bravonex.wavetounlock.Receive.ScreenReceiver;
import com.bravonex.wavetounlock.RepeatService.AlarmFun;
import com.bravonex.wavetounlock.funtion.ProximityHandler;
import com.bravonex.wavetounlock.funtion.WavePref;

public class WaveService extends Service {

    /**
     * Kept as fields because unregisterReceiver needs the exact instance that was registered in
     * onCreate.
     */
    private ScreenReceiver screenReceiver;
    private OrientationReceiver orientationReceiver;

    public WaveService() {
        screenReceiver = new ScreenReceiver();
        orientationReceiver = new OrientationReceiver();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerScreenReceiver();
        registerOrientationReceiver();
        registerCallStateReceiver();
        // The proximity listener is started last, after the receivers are in place, and stop()
        // shuts it down in the same try block as the receivers.
        ProximityHandler.getInstance(this).startorstoplistener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preference is read on every start command, so a later start can move the service to
        // the foreground once the setting is on.
        if (WavePref.readNotification(getApplicationContext()))
            startInForeground();
        // A check every minute brings the service back if it gets killed.
        AlarmFun.setAlarmRepeat(this);
        // START_STICKY asks the system to recreate the service after killing it; the intent may
        // then be null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Teardown runs before super.onDestroy, while the Context can still unregister receivers
        // and change component state.
        stop();
        super.onDestroy();

        // With the enable preference off, no restart is scheduled and the service stays stopped.
        if (WavePref.readEnableDisable(this))
            AlarmFun.neverEnding(this);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the task from recents does not always destroy the service, so a restart is also
        // requested here, under the same preference check as onDestroy.
        if (WavePref.readEnableDisable(this))
            AlarmFun.neverEnding(this);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private final void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }

    private final void registerOrientationReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED);
        registerReceiver(orientationReceiver, filter);
    }

    /**
     * CallStateReceiver is switched on as a manifest component through PackageManager instead of
     * being registered at runtime; DONT_KILL_APP keeps this process alive while the state changes.
     */
    private final void registerCallStateReceiver() {
        ComponentName receiver = new ComponentName(getApplicationContext(), CallStateReceiver.class);
        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    private final void unregisterCallStateReceiver() {
        ComponentName receiver = new ComponentName(getApplicationContext(), CallStateReceiver.class);
        PackageManager pm = getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * An exception from any step ends the sequence at that point and is ignored, so the order of
     * the steps decides which later steps still run.
     */
    private void stop() {
        try {
            unregisterReceiver(orientationReceiver);
            unregisterReceiver(screenReceiver);
            unregisterCallStateReceiver();
            ProximityHandler.getInstance(this).stop();
        } catch (Throwable ignored) {
        }
    }

    private void startInForeground() {
        Intent notificationIntent = new Intent(this, MainActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        // The builder's channel id is the app name, and the Android O branch below creates a
        // channel with that same id before startForeground posts the notification.
        Notification notification = new NotificationCompat.Builder(this, getResources().getString(R.string.app_name))
                .setSmallIcon(R.drawable.ic_noti_wave)
                .setContentTitle(getResources().getString(R.string.app_name))
                .setContentText("is Enabled")
                .setTicker("TICKER")
                .setContentIntent(pendingIntent).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = getResources().getString(R.string.app_name);
            String CHANNEL_ONE_NAME = getResources().getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("is Enabled");
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists does not make a second channel, so
            // this call can repeat on every start.
            manager.createNotificationChannel(notificationChannel);
        }
        // startForeground needs a non-zero id; the fixed value 1 means every call updates the same
        // notification.
        startForeground(1, notification);
    }
}
