/*
 * Singleton that wakes the screen with a timed full wake lock and turns it off through
 * DevicePolicyManager.lockNow after a delay. turnOffScreen builds and starts a worker thread that
 * vibrates, sleeps for the cover time from WavePref, and rechecks that the screen is on and no
 * excluded app is in front before vibrating again and locking. cancelTurnOff interrupts that sleep
 * unless lockNow is already running, which the turningOffScreen flag marks. Both turning on and
 * turning off stamp lastTimeScreenOnOrOff.
 */
package com.bravonex.wavetounlock.Receive;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import com.bravonex.wavetounlock.funtion.WavePref;
import com.bravonex.wavetounlock.funtion.WaveUpState;

public class ScreenHandler {
    private static ScreenHandler INSTANCE;
    /**
     * Wake lock timeout in milliseconds, so turnOnScreen forces the screen on for five seconds.
     */
    private static final long TIME_SCREEN_ON = 5000;
    /**
     * Vibration pulse length in milliseconds.
     */
    private static final long TIME_VIBRATION = 50;

    private Thread turnOffScreenThread;
    /**
     * True only while doTurnOffScreen runs, so the cancel methods leave a lock that is already
     * under way alone.
     */
    private boolean turningOffScreen = false;

    private long lastTimeScreenOnOrOff = 0;

    /**
     * Holds the application context, not the caller's, so the static singleton does not keep an
     * activity alive.
     */
    private static Context context;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private DevicePolicyManager policyManager;

    private ScreenHandler(Context context) {
        ScreenHandler.context = context.getApplicationContext();
        powerManager = (PowerManager) ScreenHandler.context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the display on as soon as the lock is acquired.
        // ON_AFTER_RELEASE resets the user activity timer on release, so the screen stays lit a
        // little longer.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                        | PowerManager.ON_AFTER_RELEASE,
                "MyWakeLock");

        policyManager = (DevicePolicyManager) ScreenHandler.context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /**
     * Not synchronized. The first caller's context is the one kept, and later contexts are
     * ignored.
     */
    public static ScreenHandler getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ScreenHandler(context);
        }
        return INSTANCE;
    }

    public final long getLastTimeScreenOnOrOff() {
        return lastTimeScreenOnOrOff;
    }

    public void cancelTurnOff() {
        // Interrupts only a live thread that has not yet reached doTurnOffScreen.
        if (   (turnOffScreenThread != null  && turnOffScreenThread.getState() != Thread.State.TERMINATED)
                && !this.turningOffScreen) {
            Log.e("wavetounlock", "Cancelling turning off of display");
            turnOffScreenThread.interrupt();
        }
    }
    public final void cancelTurnOff2() {
        // Same check as cancelTurnOff, without logging. A null thread gives a null state, which is
        // not TERMINATED, so the inner null check guards the interrupt.
        boolean terminated = (this.turnOffScreenThread != null ?  this.turnOffScreenThread.getState() : null) == Thread.State.TERMINATED;

        if (!terminated && !this.turningOffScreen)
        {
            if (this.turnOffScreenThread != null) {
                this.turnOffScreenThread.interrupt();
            }
        }
    }

    public final void turnOnScreen() {
        // Nothing to do when the screen is already on.
        if (WaveUpState.getInstance(context).isScreenOn()) return;

        this.lastTimeScreenOnOrOff = System.currentTimeMillis();
        Log.e("wavetounlock","Mo man hinh len ne");
        // Releasing first makes the new TIME_SCREEN_ON timeout replace any hold still pending.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock.acquire(TIME_SCREEN_ON);
    }

    private final void vibrateIfSet() {
        if (WavePref.readVibrator(context)) {
            Vibrator vibrator = (Vibrator) this.context.getSystemService(Context.VIBRATOR_SERVICE);

            // VibrationEffect exists from API 26; older versions use the millisecond overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(TIME_VIBRATION, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(TIME_VIBRATION);
            }
        }
    }

    /**
     * Logs each reason for refusing, then returns true only when the screen is on and no excluded
     * app is in the foreground.
     */
    private final boolean shouldTurnOffScreen() {
        if (!WaveUpState.getInstance(context).isScreenOn()) Log.e("wavetounlock","Should turn off screen? Screen is already off");
        if (WaveUpState.getInstance(context).isExcludedAppInForeground()) Log.e("wavetounlock", "Should turn off screen? Excluded app is running in foreground. Not turning off screen.");

        return WaveUpState.getInstance(context).isScreenOn() && !WaveUpState.getInstance(context).isExcludedAppInForeground();
    }

    /**
     * Checks before vibrating, so nothing happens when the screen is already off. The first pulse
     * marks the countdown and the second marks the lock. For example, a delay of 3000 logs "in 3.0
     * seconds".
     */
    private final Thread turnOffScreenThread(final long delay) {
                return new Thread() {
                    @Override
                    public void run() {
                        if (ScreenHandler.this.shouldTurnOffScreen()) {
                            Log.e("wavetounlock",  "Creating a thread to turn off display if still covered in " + delay / 1000.0d + " seconds");

                            try {
                                ScreenHandler.this.vibrateIfSet();
                                // An interrupt from cancelTurnOff during this sleep lands in the
                                // catch and skips the lock.
                                Thread.sleep(delay);
                                // Rechecked because the screen may have gone off, or an excluded
                                // app may have come to the front, during the sleep.
                                if (ScreenHandler.this.shouldTurnOffScreen()) {
                                    ScreenHandler.this.vibrateIfSet();
                                    ScreenHandler.this.doTurnOffScreen();
                                }
                            } catch (InterruptedException e) {
                                Log.e("wavetounlock", "Interrupted thread: Turning off screen cancelled.");
                            }
                        }
                    }
                };
        }

    public final void doTurnOffScreen() {
        this.turningOffScreen = true;
        this.lastTimeScreenOnOrOff = System.currentTimeMillis();
        Log.e("wavetounlock", "Switched from 'far' to 'near'.");
        Log.e("wavetounlock", "Turning screen off.");
        try {
            // lockNow needs active device admin. Failures are logged and swallowed, so the flag
            // below is still reset.
            this.policyManager.lockNow();
        } catch (IllegalStateException e) {
            Log.e("wavetounlock", "Failed to run lockNow() to turn off the screen. Probably due to an ongoing call. Exception: ");
        } catch (SecurityException e) {
            Log.e("wavetounlock", "Failed to run lockNow() to turn off the screen. Probably due to missing device admin rights, which I don't really understand... Exception: " + e);
        }
        this.turningOffScreen = false;
    }

    public final void turnOffScreen() {
        // The cover time is multiplied to milliseconds, so 3 gives a 3000 ms sleep. Each call
        // replaces the field, so cancelling only reaches the most recent thread.
        this.turnOffScreenThread = this.turnOffScreenThread(WavePref.readTimeCover(this.context)*1000);

        if (this.turnOffScreenThread != null) {
            this.turnOffScreenThread.start();
        }

    }

}
