/*
 * Covers LockActivity's three outcomes, depending on the shadow DevicePolicyManager's admin state.
 * With AdminReceiver already active, it locks the keyguard and finishes at once. Without it, it
 * asks for device admin through startActivityForResult and locks only on RESULT_OK. A canceled
 * result must show a fixed toast, finish, and leave the keyguard unlocked.
 */
package com.bravonex.wavetounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;

import com.bravonex.wavetounlock.Receive.AdminReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lock-now launcher entry. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest extends TestSupport {
    private final KeyguardManager keyguard = RuntimeEnvironment.getApplication().getSystemService(KeyguardManager.class);

    @Test
    public void withAdminItLocksAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(DevicePolicyManager.class))
                .setActiveAdmin(new ComponentName(RuntimeEnvironment.getApplication(), AdminReceiver.class));
        // Only create() runs, so locking has to happen during onCreate, before the activity is
        // started or resumed.
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).create().get();
        assertTrue(keyguard.isKeyguardLocked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAdminItAsksThenLocksWhenGranted() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).create().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, ask.getAction());
        assertFalse(keyguard.isKeyguardLocked());
        // Returning RESULT_OK to the same request models the user granting admin, after which the
        // lock must follow.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(keyguard.isKeyguardLocked());
    }

    @Test
    public void refusedAdminShowsAToastAndCloses() {
        LockActivity activity = Robolectric.buildActivity(LockActivity.class).create().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("Activate administrator not successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(keyguard.isKeyguardLocked());
    }
}
