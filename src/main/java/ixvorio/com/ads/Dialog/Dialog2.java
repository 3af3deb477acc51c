package ixvorio.com.ads.Dialog;

import android.content.Context;

import java.util.ArrayList;

import ixvorio.com.ads.model.CampaignAds;

/**
 * Exit dialog of style 2: the campaigns' banners in a pager, and an exit button that finishes the activity.
 */
public class Dialog2 extends Dialog1 {

    public Dialog2(Context context, ArrayList<CampaignAds> listAds) {
        // Banners and exit are both on: a banner pager whose button finishes the activity.
        super(context, listAds, true, true);
    }
}
