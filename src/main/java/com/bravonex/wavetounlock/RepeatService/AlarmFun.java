/*
 * Helpers for keeping WaveService alive and for alarm times. setAlarmRepeat and neverEnding each
 * cancel and re-arm one exact, idle-allowed RTC_WAKEUP alarm that broadcasts to
 * AlarmRepeatReceiver with REPEATSERVICE set. setAlarmRepeat fires it 60 seconds ahead and
 * neverEnding 51 ms ahead, after first sending a "haymen.restart.service" broadcast.
 * isMyServiceRunning scans running services by class name, and getCalendar turns an HHMM integer
 * into the next matching time.
 */
package com.bravonex.wavetounlock.RepeatService;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.AlarmManagerCompat;
import android.util.Log;

import java.util.Calendar;

public class AlarmFun {

    /**
     * Extra key that AlarmRepeatReceiver requires before acting on the alarm.
     */
    public static final String REPEATSERVICE ="RepeatService";

    public static void setAlarmRepeat(Context context) {
        Intent intentset = new Intent(context, AlarmRepeatReceiver.class);
        intentset.setAction("com.alarmfun.repeat");
        intentset.putExtra(AlarmFun.REPEATSERVICE, true);

       // Both methods use the same request code, action and target, which yields the same
       // PendingIntent. So cancel removes whichever alarm was pending, and FLAG_UPDATE_CURRENT
       // refreshes its extras.
       PendingIntent sender = PendingIntent.getBroadcast(context, 1111,  intentset, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 60000, sender);
    }

    public static boolean isMyServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name and returns at the first hit.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i ("isMyServiceRunning?", "true");
                return true;

            }
        }
        Log.i ("isMyServiceRunning?", "false");
        return false;

    }
    public static void neverEnding(Context context){
        Intent broadcastIntent = new Intent("haymen.restart.service");
        context.sendBroadcast(broadcastIntent);

        Intent intentset = new Intent(context, AlarmRepeatReceiver.class);
        intentset.setAction("com.alarmfun.repeat");
        intentset.putExtra(AlarmFun.REPEATSERVICE, true);

        PendingIntent sender = PendingIntent.getBroadcast(context, 1111,  intentset, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
        AlarmManagerCompat.setExactAndAllowWhileIdle(alarmManager, AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + 51, sender);
    }

    //Function to get Calendar with set time
    public  static Calendar getCalendar(int set){
        // For example, 2230 gives hour 22 and minute 30, and 905 gives 9:05.
        int hour = set/100;
        int min = set%100;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        // A time already past today moves to the same time tomorrow. Milliseconds are left as they
        // were at getInstance.
        if(calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

}
