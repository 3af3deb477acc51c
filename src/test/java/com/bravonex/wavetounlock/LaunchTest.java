/*
 * Tests the splash screen's delayed hand-off to MainActivity, advancing the main looper by fixed
 * durations. The first test asserts only the hand-off and the splash finishing. It then prints the
 * main screen's title, view tree and campaign titles to standard output. The second test checks
 * that a splash left during the delay and another rotated during it lead to exactly one
 * MainActivity start, read from the application's queue.
 */
package com.bravonex.wavetounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ixvorio.com.ads.funtion.IxvoRio;
import ixvorio.com.ads.model.CampaignAds;

/** The launcher's splash, through the ad stand-in, opens MainActivity, which it prints. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestSupport {

    @Test
    public void splashOpensMainActivity() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // Five seconds of looper time cover the splash delay in this test.
        idle(Duration.ofSeconds(5));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle(Duration.ofSeconds(1));
        System.out.println("MainActivity shows: " + main.getSupportActionBar().getTitle());
        print(main.findViewById(android.R.id.content), "  ");
        // Polls up to 100 times in 20 ms looper steps for the campaign list to fill; if it stays
        // empty the following loop simply prints nothing.
        for (int i = 0; i < 100 && IxvoRio.listCampaign.isEmpty(); i++) idle(Duration.ofMillis(20));
        for (CampaignAds ads : IxvoRio.listCampaign) System.out.println("  More apps: " + ads.getsTitle());
    }

    @Test
    public void splashLeftOrTurnedDuringTheDelayOpensMainActivityOnlyOnce() {
        ActivityController<SplashScreen> left = Robolectric.buildActivity(SplashScreen.class).setup();
        // This splash is backed out and destroyed before its delay ends, so it must start nothing.
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ActivityController<SplashScreen> turned = Robolectric.buildActivity(SplashScreen.class).setup();
        idle(Duration.ofSeconds(2));
        RuntimeEnvironment.setQualifiers("+land");
        turned.configurationChange();
        idle(Duration.ofSeconds(5));
        // Starts are read from the application, not an activity, because the rotated splash is
        // recreated; the second read returning null proves there was exactly one start.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Prints one line per view, indented two more spaces per level, with its text, checked state
     * or spinner selection; spinners are not descended into.
     */
    private static void print(View view, String indent) {
        String line = view.getClass().getSimpleName();
        if (view instanceof TextView) line += " \"" + ((TextView) view).getText() + "\"";
        if (view instanceof CompoundButton) line += ((CompoundButton) view).isChecked() ? " [on]" : " [off]";
        if (view instanceof Spinner) line += " " + ((Spinner) view).getSelectedItem();
        System.out.println(indent + line);
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
