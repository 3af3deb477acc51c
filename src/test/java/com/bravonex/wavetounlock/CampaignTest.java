/*
 * Runs MainActivity under Robolectric against a local HTTP server that serves
 * stubs/campaign/feed.json. It checks the ads flows: the feed's campaigns without this app's own
 * entry, the back key leading to a rating dialog, campaign dialogs or plain finishing, the
 * more-apps menu and the rating dialog's buttons. Each test rewrites this app's own entry in the
 * served text to choose showRate, type and active, and sets the Show_rate preference, before
 * opening the activity. open then waits for IxvoRio's static campaign list to fill, so every
 * dialog check runs on a fetched feed.
 */
package com.bravonex.wavetounlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import ixvorio.com.ads.Dialog.Dialog1;
import ixvorio.com.ads.Dialog.Dialog2;
import ixvorio.com.ads.Dialog.Dialog3;
import ixvorio.com.ads.Dialog.Dialog4;
import ixvorio.com.ads.Dialog.RateApp;
import ixvorio.com.ads.funtion.IxvoRio;
import ixvorio.com.ads.funtion.Rate;
import ixvorio.com.ads.model.CampaignAds;
import ixvorio.com.ads.model.UrlAds;

/** Campaigns from the stand-in feed (stubs/campaign), the exit flow, more apps, rating. */
@RunWith(RobolectricTestRunner.class)
public class CampaignTest extends TestSupport {
    /**
     * Must match the own entry's text in feed.json exactly; otherwise replace changes nothing and
     * the file's own values are served.
     */
    private static final String OWN_ENTRY = "\"showRate\": false,\n      \"type\": 1,\n      \"active\": true";
    private HttpServer server;
    private String original;
    /** The feed served: stubs/campaign/feed.json, with this app's own entry changed by a test. */
    private String feed;

    @Before
    public void serveFeed() throws Exception {
        original = new String(Files.readAllBytes(Paths.get("stubs/campaign/feed.json")), "UTF-8");
        // Port 0 lets the system pick a free port, which is read back below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler reads feed on each request, so open can change it before the activity
        // fetches.
        server.createContext("/feed.json", exchange -> {
            byte[] body = feed.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Points the ads code at this server; apiAds is a public static field, so it can be
        // overwritten here.
        UrlAds.apiAds = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.json";
    }

    @After
    public void stopFeed() {
        server.stop(0);
    }

    /** MainActivity, once its IxvoRio has fetched the feed and taken this app's own entry out. */
    private MainActivity open(String ownEntry, boolean rated) throws Exception {
        // The list is static and outlives each activity, so it is cleared to make the wait below
        // see only this fetch.
        IxvoRio.listCampaign.clear();
        feed = original.replace(OWN_ENTRY, ownEntry);
        // commit writes synchronously, so the flag is in place before onCreate runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("Show_rate", rated).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits at most 200 × 20 ms, about 4 s, for the two other campaigns; if they never arrive,
        // the loop ends and the assertions fail.
        for (int i = 0; i < 200 && IxvoRio.listCampaign.size() != 2; i++) {
            Thread.sleep(20);
            idle(Duration.ZERO);
        }
        return activity;
    }

    private static void offline() {
        // A null active network makes Utils.isConnectionAvailable return false.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    private static int listed(Dialog dialog) {
        RecyclerView list = dialog.findViewById(ixvorio.com.ads.R.id.rvAds);
        // Style 1 dialogs hold a RecyclerView and style 2 dialogs a ViewPager; either way the
        // count is the number of campaigns shown.
        return list != null ? list.getAdapter().getItemCount()
                : ((ViewPager) dialog.findViewById(ixvorio.com.ads.R.id.vpAds)).getAdapter().getCount();
    }

    private static Dialog back(MainActivity activity) {
        activity.onBackPressed();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void feedListsTheOtherAppsWithoutThisOne() throws Exception {
        open(OWN_ENTRY, true);
        assertEquals(2, IxvoRio.listCampaign.size());
        for (CampaignAds ads : IxvoRio.listCampaign) assertFalse(ads.getsPackage().equals("com.bravonex.wavetounlock"));
        assertEquals("Placeholder One", IxvoRio.listCampaign.get(0).getsTitle());
        assertTrue(IxvoRio.listCampaign.get(1).getsIcon().endsWith("/icon-2.png"));
    }

    @Test
    public void exitAsksForARatingFirstUnlessTheFeedForcesAds() throws Exception {
        // Only type is given, so showRate falls back to false and an unrated app gets RateApp on
        // back; with showRate true, campaigns come first even though the app is not rated.
        assertTrue(back(open("\"type\": 1", false)) instanceof RateApp);
        assertTrue(back(open("\"showRate\": true, \"type\": 1", false)) instanceof Dialog1);
    }

    @Test
    public void exitAfterRatingShowsTheAdsOfEitherStyleAndItsExitButtonFinishes() throws Exception {
        for (int style = 1; style <= 2; style++) {
            MainActivity activity = open("\"type\": " + style, true);
            Dialog dialog = back(activity);
            // Type 1 maps to the grid exit dialog, type 2 to the pager one.
            assertEquals(style == 1 ? Dialog1.class : Dialog2.class, dialog.getClass());
            assertEquals(2, listed(dialog));
            dialog.findViewById(ixvorio.com.ads.R.id.btExit).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void exitFinishesWhenInactiveOrOffline() throws Exception {
        MainActivity inactive = open("\"active\": false", false);
        assertFalse(back(inactive) instanceof RateApp);
        assertTrue(inactive.isFinishing());

        // Built without open, so there is no feed wait; going offline before back is enough for
        // the activity to finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        offline();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreAppsShowsTheCampaignsInBothStylesAndCloses() throws Exception {
        MainActivity activity = open("\"type\": 1", false);
        // Item 1 is MainActivity's more-apps entry.
        shadowOf(activity).clickMenuItem(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Dialog3.class, dialog.getClass());
        assertEquals(2, listed(dialog));
        dialog.findViewById(ixvorio.com.ads.R.id.btExit).performClick();
        // The more-apps button only closes the dialog and leaves the activity running.
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        shadowOf(open("\"type\": 2", false)).clickMenuItem(1);
        assertEquals(Dialog4.class, ShadowDialog.getLatestDialog().getClass());
        assertEquals(2, listed(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void moreAppsOfflineSaysSo() throws Exception {
        MainActivity activity = open("\"type\": 1", false);
        offline();
        shadowOf(activity).clickMenuItem(1);
        assertEquals("No internet...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogRatesSendsFeedbackAndFinishesOnceRated() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Rate.Show(activity);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(ixvorio.com.ads.R.id.btFeedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:" + activity.getString(R.string.email_feedback), mail.getDataString());
        assertEquals(activity.getString(R.string.Title_email), mail.getStringExtra(Intent.EXTRA_SUBJECT));

        rate.findViewById(ixvorio.com.ads.R.id.btRate).performClick();
        assertEquals("market://details?id=com.bravonex.wavetounlock", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Show_rate", false));
        assertFalse(activity.isFinishing());

        // With Show_rate now true, calling Rate.Show again finishes the activity.
        Rate.Show(activity);
        assertTrue(activity.isFinishing());
    }
}
