/*
 * Names the app's stored settings and gives each one a typed save and read pair over Setting's
 * "settings" preference file. Extending Setting lets these methods call its static save and read
 * overloads without qualification. The type of the value or default passed here decides which
 * overload runs. Each read supplies the value used until the setting is first saved: wave mode,
 * pocket mode, vibration, notification and reboot default to on, while the enable flag, landscape,
 * lock and automatic on/off default to off. Turn-on and turn-off times are stored as HHMM integers
 * that WaveAuto.getCalendar reads.
 */
package com.bravonex.wavetounlock.funtion;

import android.content.Context;

public class WavePref extends Setting {
    /**
     * Keys in the preference file; renaming a string leaves values saved under the old key
     * unreachable.
     */
    public static String FRISTINSTALL = "FristInstall";
    public static String GUIDE = "Guide";
    public static String PocketMode = "PocketMode";
    public static String WaveMode = "WaveMode";
    public static String ENABLEDISABLE = "EnableDisable";
    public static String SHOWNOTIFICATION = "Shownotification";
    public static String DISABLELANDCAPE = "Landscape";
    public static String LOCK = "Lock";
    public static String Vibrator = "Vibrator";
    public static String NUMBERWAVE = "NumberWave";
    public static String TIMEOUT = "Timeout";
    public static String TIMECOVER = "Timecover";
    public static String REBOOT = "Reboot";
    public static String AUTOONOFF = "Autoonoff";
    /**
     * Preference keys for the scheduled times; WaveAuto uses different strings as intent extra
     * names.
     */
    public static String TIMEON = "Timeon";
    public static String TIMEOFF = "Timeoff";
    public static void saveFristInstall(Context context, boolean value){
        save(context,FRISTINSTALL,value);
    }
    public static boolean readFristInstall(Context context){
        // Reads as true until saveFristInstall stores a value.
        return read(context,FRISTINSTALL,true);
    }
    public static void saveGuide(Context context, boolean value){
        save(context,GUIDE,value);
    }
    public static boolean readGuide(Context context){
        return read(context,GUIDE,true);
    }


    public static void saveEnableDisable(Context context, boolean value){
        save(context,ENABLEDISABLE,value);
    }
    public static boolean readEnableDisable(Context context){
        return read(context,ENABLEDISABLE,false);
    }

    public static void saveWaveMode(Context context, boolean value){
        save(context,WaveMode,value);
    }
    public static boolean readWaveMode(Context context){
        return read(context,WaveMode,true);
    }

    public static void savePocketMode(Context context, boolean value){
        save(context,PocketMode,value);
    }
    public static boolean readPocketMode(Context context){
        return read(context,PocketMode,true);
    }
    public static void saveLand(Context context, boolean value){
        save(context,DISABLELANDCAPE,value);
    }
    public static boolean readLand(Context context){
        return read(context,DISABLELANDCAPE,false);
    }
    public static void saveLock(Context context, boolean value){
        save(context,LOCK,value);
    }
    public static boolean readLock(Context context){
        return read(context,LOCK,false);
    }
    public static void saveVibrator(Context context, boolean value){
        save(context,Vibrator,value);
    }
    public static boolean readVibrator(Context context){
        return read(context,Vibrator,true);
    }
    public static void saveNumberWave(Context context, int value){
        // Passing an int selects Setting's int overload, so this key must always be read as an
        // int.
        save(context,NUMBERWAVE,value);
    }
    public static int readNumberWave(Context context){
        // Reads as 1 when nothing has been stored.
        return read(context,NUMBERWAVE,1);
    }
    public static void saveReboot(Context context, boolean value){
        save(context,REBOOT,value);
    }
    public static boolean readReboot(Context context){
        return read(context,REBOOT,true);
    }
    public static void saveAutoOnOff(Context context, boolean value){
        save(context,AUTOONOFF,value);
    }
    public static boolean readAutoOnOff(Context context){
        return read(context,AUTOONOFF,false);
    }
    public static void saveTimeOn(Context context, int value){
        save(context,TIMEON,value);
    }
    public static int readTimeOn(Context context){
        // The default 600 is read by WaveAuto.getCalendar as 06:00.
        return read(context,TIMEON,600);
    }
    public static void saveTimeOff(Context context,int value){
        save(context,TIMEOFF,value);
    }
    public static int readTimeOff(Context context){
        // The default 2300 is read by WaveAuto.getCalendar as 23:00.
        return read(context,TIMEOFF,2300);
    }
    public static void saveNotification(Context context,boolean value){
        save(context,SHOWNOTIFICATION,value);
    }
    public static boolean readNotification(Context context){
        return read(context,SHOWNOTIFICATION,true);
    }
    public static void saveTimeOut(Context context,int value){
        save(context,TIMEOUT,value);
    }
    public static int readTimeOut(Context context){
        // Reads as 1 when nothing has been stored.
        return read(context,TIMEOUT,1);
    }
    public static void saveTimeCover(Context context,int value){
        save(context,TIMECOVER,value);
    }
    public static int readTimeCover(Context context){
        // Reads as 1 when nothing has been stored.
        return read(context,TIMECOVER,1);
    }
}
