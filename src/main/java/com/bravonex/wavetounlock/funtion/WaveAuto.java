/*
 * Schedules and cancels two exact wake-up alarms that broadcast to AlarmReceiver, one at the saved
 * turn-on time and one at the saved turn-off time. The times come from WavePref as HHMM integers,
 * which getCalendar turns into the next matching wall-clock moment. Android matches a
 * PendingIntent by its request code together with the intent's component and action, and extras
 * are not part of that match. The cancel methods build intents without extras and still find the
 * scheduled alarms.
 */
package com.bravonex.wavetounlock.funtion;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.AlarmManagerCompat;

import com.bravonex.wavetounlock.Receive.AlarmReceiver;

import java.util.Calendar;

public class WaveAuto {
    /**
     * Intent extra names that tell AlarmReceiver which alarm fired; these strings differ from the
     * WavePref keys with similar names.
     */
    public static final String TIMEON = "TimeOn";
    public static final String TIMEOFF = "TimeOff";
    public static void startAlarm(Context context) {
        setAlarmOn(context);
        setAlarmOff(context);
    }

    public static void stopAlarm(Context context) {
        CancelAlarmTurnOn(context);
        CancelAlarmTurnOff(context);
    }
    public static void CancelAlarmTurnOn(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.waveunlock.alarmmanager");
        // Request code 4563 must match the one in setAlarmOn, or the cancel targets a different
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4563, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(pendingIntent);
    }

    public static void CancelAlarmTurnOff(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.waveunlock.alarmmanager");
        // Request code 4561 must match the one in setAlarmOff for this cancel to find that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4561, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(pendingIntent);
    }

    /**
     * num is read as HHMM, so 2330 gives hours 23 and mins 30. The result is that time today, or
     * tomorrow if it has already passed: at 23:45, a value of 2330 yields 23:30 on the next day.
     */
    public static Calendar getCalendar(int num) {
        int hours = num / 100;
        int mins = num % 100;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, mins);
        calendar.set(Calendar.SECOND, 0);

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }

    public static void setAlarmOn(Context context) {
        Calendar calendar = getCalendar(WavePref.readTimeOn(context));
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.waveunlock.alarmmanager");
        intent.putExtra(TIMEON, Boolean.TRUE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4563, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancels any earlier alarm for this PendingIntent before setting the new one.
        // FLAG_UPDATE_CURRENT has already written the TIMEON extra into the existing
        // PendingIntent.
        mAlarmManager.cancel(pendingIntent);
        // RTC_WAKEUP fires at the wall-clock time and wakes the device, and the exact-while-idle
        // call lets the alarm fire while the device is idle. Each call schedules a single firing.
        AlarmManagerCompat.setExactAndAllowWhileIdle(mAlarmManager,
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), pendingIntent);
    }

    public static void setAlarmOff(Context context) {
        Calendar calendar = getCalendar(WavePref.readTimeOff(context));
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction("com.waveunlock.alarmmanager");
        intent.putExtra(TIMEOFF, Boolean.TRUE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4561, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        mAlarmManager.cancel(pendingIntent);
        AlarmManagerCompat.setExactAndAllowWhileIdle(mAlarmManager,
                AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(), pendingIntent);
    }

}
