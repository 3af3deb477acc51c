package ixvorio.com.ads.Dialog;

import android.content.Context;

import java.util.ArrayList;

import ixvorio.com.ads.model.CampaignAds;

/**
 * More-apps dialog of style 2: the campaigns' banners in a pager, and a button that closes it.
 */
public class Dialog4 extends Dialog1 {

    public Dialog4(Context context, ArrayList<CampaignAds> listAds) {
        // Banners with exit off: a banner pager whose button only dismisses the dialog.
        super(context, listAds, true, false);
    }
}
