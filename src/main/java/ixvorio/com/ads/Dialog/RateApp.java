/*
 * Builds a three-button rating dialog whose buttons each dismiss it before acting: rate marks the
 * app as rated and opens its store page, feedback starts an e-mail, and exit finishes the host.
 */
package ixvorio.com.ads.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;

import ixvorio.com.ads.R;
import ixvorio.com.ads.funtion.Utils;

/**
 * Asks for a rating: rate opens this app's store page and remembers it in Show_rate, feedback
 * writes an e-mail, exit finishes the activity.
 */
public class RateApp extends Dialog {

    public RateApp(final Context context, final String email, final String title) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.btRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Written with apply before leaving; CampaignTest presets this same key to mark
                // the app as rated.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putBoolean("Show_rate", true).apply();
                dismiss();
                Utils.OpenBrower(context, "market://details?id=" + context.getPackageName());
            }
        });
        findViewById(R.id.btFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // A mailto URI with the given address and the title as subject; startActivity
                // throws ActivityNotFoundException if no app handles it.
                context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email))
                        .putExtra(Intent.EXTRA_SUBJECT, title));
            }
        });
        findViewById(R.id.btExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ((Activity) context).finish();
            }
        });
    }
}
