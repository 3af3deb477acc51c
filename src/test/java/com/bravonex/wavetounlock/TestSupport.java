package com.bravonex.wavetounlock;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bravonex.wavetounlock.Receive.CallStateReceiver;
import com.bravonex.wavetounlock.Receive.ScreenHandler;
import com.bravonex.wavetounlock.funtion.ProximityHandler;
import com.bravonex.wavetounlock.funtion.WaveUpState;

import org.junit.Before;

import java.lang.reflect.Field;
import java.time.Duration;

import ixvorio.com.ads.funtion.IxvoRio;

/** Robolectric keeps static fields between tests: the app's singletons start anew for each one. */
public abstract class TestSupport {

    /**
     * Robolectric keeps statics but gives each test a new application, so stale singletons would
     * keep the previous one; the call-state fields are reset with them.
     */
    @Before
    public void resetSingletons() throws Exception {
        set(ScreenHandler.class, "INSTANCE", null);
        set(WaveUpState.class, "INSTANCE", null);
        set(ProximityHandler.class, "INSTANCE", null);
        set(CallStateReceiver.class, "isOngoingCall", false);
        set(CallStateReceiver.class, "lastState", "");
        IxvoRio.listCampaign.clear();
    }

    static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The null target works only for static fields; a renamed field fails here at run time.
        field.set(null, value);
    }

    /** Lets the main looper run what is due within the given time. */
    static void idle(Duration duration) {
        // Duration.ZERO runs only what is already due; longer durations also move the looper clock
        // forward.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
