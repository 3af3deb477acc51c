package com.bravonex.wavetounlock.funtion;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.bravonex.wavetounlock.Receive.ScreenHandler;

/**
 * Process-wide singleton that listens to the proximity sensor while the settings need it, and
 * turns covers into screen actions: waves and pocket mode turn the screen on, cover to lock turns
 * it off.
 */
public class ProximityHandler implements SensorEventListener {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ProximityHandler INSTANCE;
    /**
     * A cover shorter than this is a wave, and waves must follow each other within it.
     */
    private static final long TIME_WAVE = 2000;

    private Context context;
    private SensorManager sensorManager;
    private Sensor proximity;
    private boolean listening = false;

    private boolean covered = false;
    private long timeCovered = 0;
    private long timeLastWave = 0;
    private int waves = 0;

    private ProximityHandler(Context context) {
        // The application context is kept, so the singleton does not hold on to the activity or
        // receiver that created it.
        this.context = context.getApplicationContext();
        sensorManager = (SensorManager) this.context.getSystemService(Context.SENSOR_SERVICE);
        // This is null on a device with no proximity sensor. The listener is then never
        // registered.
        proximity = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public static ProximityHandler getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ProximityHandler(context);
        }
        return INSTANCE;
    }

    /**
     * Listens while the service is enabled, no call is going on, the orientation is allowed and the
     * screen state has a use for the sensor: locking while it is on, waking while it is off.
     */
    public void startorstoplistener() {
        WaveUpState state = WaveUpState.getInstance(context);
        // With the screen on, only cover to lock needs the sensor. With it off, wave or pocket
        // mode does.
        boolean needed = state.isScreenOn() ? WavePref.readLock(context)
                : (WavePref.readWaveMode(context) || WavePref.readPocketMode(context));
        if (WavePref.readEnableDisable(context) && !state.isOngoingCall()
                && (state.isPortrait() || !WavePref.readLand(context)) && needed) {
            if (!listening && proximity != null) {
                // listening takes the result, so a failed registration stays false and is tried
                // again on the next call.
                listening = sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            stop();
        }
    }

    public void stop() {
        if (listening) {
            sensorManager.unregisterListener(this);
            listening = false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        ScreenHandler screenHandler = ScreenHandler.getInstance(context);
        boolean screenOn = WaveUpState.getInstance(context).isScreenOn();
        // A reading below the sensor's maximum range counts as covered.
        if (event.values[0] < event.sensor.getMaximumRange()) {
            covered = true;
            timeCovered = now;
            if (screenOn && WavePref.readLock(context)) {
                screenHandler.turnOffScreen();
            }
        } else if (covered) {
            covered = false;
            screenHandler.cancelTurnOff();
            // A screen that went off during this cover (locked by it) is left off.
            if (screenOn || timeCovered <= screenHandler.getLastTimeScreenOnOrOff()) {
                return;
            }
            // A cover of 500 ms is a wave. One of 2500 ms counts as pocket mode.
            if (now - timeCovered < TIME_WAVE) {
                if (WavePref.readWaveMode(context)) {
                    // With 2 waves needed, uncovers at 0 ms and 1500 ms turn the screen on. If the
                    // second comes at 2500 ms instead, the count restarts at 1.
                    waves = now - timeLastWave <= TIME_WAVE ? waves + 1 : 1;
                    timeLastWave = now;
                    if (waves >= WavePref.readNumberWave(context)) {
                        // The count is reset, so the next wake again needs the full number of
                        // waves.
                        waves = 0;
                        screenHandler.turnOnScreen();
                    }
                }
            } else if (WavePref.readPocketMode(context)) {
                screenHandler.turnOnScreen();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
