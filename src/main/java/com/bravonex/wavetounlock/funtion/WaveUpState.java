/*
 * Keeps one shared instance that answers questions about current device state: whether the screen
 * is on, whether the app is an active device admin, whether the display is in portrait, whether a
 * call is ongoing, and whether the foreground app is in a list of excluded apps. That list is read
 * as JSON from the "data_app" preference file when the instance is built and again on
 * refeshListExcludeApp, and is cached between those reads. On Lollipop and later the foreground
 * app is found through usage statistics, which need usage access; before Lollipop it comes from
 * the running processes.
 */
package com.bravonex.wavetounlock.funtion;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bravonex.wavetounlock.Receive.AdminReceiver;
import com.bravonex.wavetounlock.Receive.CallStateReceiver;
import com.bravonex.wavetounlock.model.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public class WaveUpState {
    /**
     * Created by the first getInstance call. The Context passed then is kept in the static field,
     * and Contexts passed to later calls are ignored.
     */
    private static WaveUpState INSTANCE;
    private static Context context;

    String listAppStr;
    private SharedPreferences pre;
    private SharedPreferences.Editor editor;
    private ArrayList<ApplicationInfo> selectedAppsList = new ArrayList<>();

    private WaveUpState(Context context) {
        this.context = context;
        pre = this.context.getSharedPreferences(SharePreferenceConstant.KEY_DATA, Context.MODE_PRIVATE);
        editor = pre.edit();
        listAppStr = pre.getString(SharePreferenceConstant.KEY_APPS_LIST, null);
        Gson gson = new Gson();
        // Gson returns null when no list has been saved, so selectedAppsList can be null;
        // isExcludedAppInForeground checks for that.
        selectedAppsList = gson.fromJson(listAppStr, new TypeToken<ArrayList<ApplicationInfo>>() {}.getType());
    }

    public static WaveUpState getInstance(Context context) {
        if (INSTANCE == null)
            INSTANCE = new WaveUpState(context);
        return INSTANCE;
    }

    /**
     * 	Check if phone is locked or unlocked.
     */
    public final boolean isScreenOn() {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Check if the app is an active device admin.
     */
    public final boolean isLockScreenAdmin() {
        return ((DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE)).isAdminActive(new ComponentName(context, AdminReceiver.class));
    }

    /**
     * Check if orientation system is portrait.
     */
    public final boolean isPortrait() {
        int orientation = context.getResources().getConfiguration().orientation;
        // An undefined orientation is treated as portrait.
        return ((orientation == Configuration.ORIENTATION_PORTRAIT) || (orientation == Configuration.ORIENTATION_UNDEFINED));
    }

    /**
     * Check if a call is ongoing.
     */
    public final boolean isOngoingCall() {
        return CallStateReceiver.Companion.isOngoingCall();
    }

    /**
     * Check permission to use app usage.
     */
    public final boolean isUsageAccessAllowed() {
        // Before Lollipop there is no usage-access check, so access counts as allowed.
        boolean bRet = true;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            bRet = false;
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOpsManager.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName());

                // MODE_DEFAULT means the app op gives no answer of its own, so the
                // PACKAGE_USAGE_STATS permission decides. Any other mode counts as allowed only
                // when it is MODE_ALLOWED. A thrown error leaves the result false.
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    bRet = (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
                } else {
                    bRet = (mode == AppOpsManager.MODE_ALLOWED);
                }
            } catch (Throwable thr) {

            }
        }
        return bRet;
    }

    private final String getForegroundPackageName() {
        // Stays empty when usage access is missing or the stats list is null. It is returned as it
        // is and matches no package with a non-empty name.
        String appInForeground = "";
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isUsageAccessAllowed()) {
                UsageStatsManager usmForQeuryOnly = (UsageStatsManager) context.getSystemService("usagestats");
                long endQueryTime = System.currentTimeMillis();
                if (usmForQeuryOnly != null) {
                    // The result of this first query is discarded; only the second query's list is
                    // used.
                    usmForQeuryOnly.queryUsageStats(0, endQueryTime - 1000000, endQueryTime);
                }
                UsageStatsManager usm = (UsageStatsManager) context.getSystemService("usagestats");
                long endTime = System.currentTimeMillis();
                // Interval 0 is INTERVAL_DAILY; stats cover the last 1,000,000 ms up to now.
                List<UsageStats> statsList = usm.queryUsageStats(0, endTime - 1000000, endTime);
                if (statsList != null) {
                    // Most recently used app has the greatest last-used time
                    SortedMap<Long, UsageStats> runningTask = new TreeMap<Long, UsageStats>();
                    for (UsageStats currentTaskStats : statsList) {
                        // Keyed by last-used time, so lastKey picks the most recently used app.
                        // Entries with equal times overwrite one another, and the later one in the
                        // list wins.
                        runningTask.put(currentTaskStats.getLastTimeUsed(), currentTaskStats);
                    }
                    if (runningTask.isEmpty()) {
                        // An empty stats list returns null rather than an empty string.
                        return null;
                    }
                    appInForeground = runningTask.get(runningTask.lastKey()).getPackageName();
                }
            }
        } else {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Before Lollipop, the first running process is taken as the foreground app.
            ActivityManager.RunningAppProcessInfo mRunningProcess = mActivityManager.getRunningAppProcesses().get(0);
            appInForeground = mRunningProcess.processName;
        }
        return appInForeground;
    }
    /**
     * To check App is excluded for waveUnlock App or not
     */
    public final boolean isExcludedAppInForeground() {
        String appInForeground = getForegroundPackageName();
        Log.e("Wavetounlock","appInForeground-->"+appInForeground);
        // A null or empty list means no app is excluded.
        if(selectedAppsList!=null && selectedAppsList.size()>0){
            for(ApplicationInfo inf : selectedAppsList) {
                // Matching is by exact package name; a null foreground name never matches.
                if(inf.getPackageName().equals(appInForeground)){
                    Log.e("Wavetounlock","appInForeground-->"+inf.getPackageName()+"--->true");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rereads the saved list so that changes written after the instance was built take effect;
     * until this is called, the cached list stays as first loaded. If reading or parsing throws,
     * selectedAppsList keeps its previous value.
     */
    public void refeshListExcludeApp(){
        try {
            pre = context.getSharedPreferences(SharePreferenceConstant.KEY_DATA, Context.MODE_PRIVATE);
            editor = pre.edit();
            listAppStr = pre.getString(SharePreferenceConstant.KEY_APPS_LIST, null);
            Gson gson = new Gson();
            selectedAppsList = gson.fromJson(listAppStr, new TypeToken<ArrayList<ApplicationInfo>>() {
            }.getType());
        }catch (Exception x){

        }
    }
}
