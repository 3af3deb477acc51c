/*
 * Fetches an ad campaign list in the background and decides what to show when the user leaves the
 * app or asks for more apps. The constructor starts GetAdsData when the device is online. Its
 * onPostExecute stores the result in the shared static list, and checkRate then moves this app's
 * own entry out of that list and into the typeShow, styleAds and Active fields. showExit,
 * getStyleDialog and showMoreApp combine those fields, the "Show_rate" preference and the list
 * size to pick a rate dialog, one of four ad dialogs, or finishing the Activity. Until a fetch
 * completes, the fields keep their defaults.
 */
package ixvorio.com.ads.funtion;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import ixvorio.com.ads.Dialog.Dialog1;
import ixvorio.com.ads.Dialog.Dialog2;
import ixvorio.com.ads.Dialog.Dialog3;
import ixvorio.com.ads.Dialog.Dialog4;
import ixvorio.com.ads.Dialog.RateApp;
import ixvorio.com.ads.R;
import ixvorio.com.ads.model.CampaignAds;
import ixvorio.com.ads.model.UrlAds;

import org.json.JSONException;
import org.json.JSONObject;

public class IxvoRio {
    /**
     * Static, so every IxvoRio instance shares the most recently fetched list, and it is replaced by
     * a new list on each fetch.
     */
    public static ArrayList<CampaignAds> listCampaign = new ArrayList<>();
    /**
     * Defaults used until checkRate overwrites them: no forced ad dialog, style 1, and active.
     */
    boolean typeShow = false;
    boolean checkshowrate = false;
    boolean Active = true;
    int styleAds = 1;
    Context context;
    GetAdsData mGetAdsData;

    public IxvoRio(Context mContext) {
        try {
            context = mContext;
            // Read only once here, so a later change to "Show_rate" is not seen by this instance.
            checkshowrate = PreferenceManager
                    .getDefaultSharedPreferences(mContext)
                    .getBoolean("Show_rate", false);
            if (Utils.isConnectionAvailable(mContext)) {
                // The fetch only starts when the device is online; offline, the list stays as it is.
                cancelGetAdsData();
                mGetAdsData = new GetAdsData();
                mGetAdsData.execute();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Every entry whose package name contains this app's package is removed, and the last such
     * entry's values win. For example, with [A, self1, B, self2], the loop removes self1, then
     * self2, and the fields keep self2's values.
     */
    public void checkRate(ArrayList<CampaignAds> mlistAds) {
        for (int i = 0; i < mlistAds.size(); i++) {

            if (mlistAds.get(i).getsPackage().contains(context.getPackageName())) {
                typeShow = mlistAds.get(i).getShowRate();
                styleAds = mlistAds.get(i).getiType();
                Active = mlistAds.get(i).getActive();
                // After a removal the next element slides into index i, so i steps back to check it.
                mlistAds.remove(i);
                i--;
            }

        }
    }

    /**
     * Offline, inactive, or any exception leads to finishing the Activity. Otherwise, typeShow
     * forces an ad dialog; if rating has not happened yet, the rate dialog shows; after that, an
     * ad dialog shows only when the list is non-empty.
     */
    public void showExit() {
        try {
            if (Utils.isConnectionAvailable(context)) {
                if (Active) {
                    if (typeShow) {
                        getStyleDialog();
                    } else {
                        if (!checkshowrate) {
                            RateApp mRateApp = new RateApp(context, context.getString(R.string.email_feedback),
                                    context.getString(R.string.Title_email));
                            mRateApp.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                            mRateApp.show();
                        } else {
                            if (listCampaign.size() > 0) {
                                getStyleDialog();
                            } else {
                                ((Activity) context).finish();
                            }
                        }
                    }
                } else {
                    ((Activity) context).finish();
                }

            } else {
                ((Activity) context).finish();
            }
        } catch (Exception e) {
            ((Activity) context).finish();
        }
    }

    /**
     * Style 2 picks Dialog2; style 1 and every other value fall back to Dialog1. Both dialogs get
     * the shared static list, which may be empty when typeShow is true.
     */
    public void getStyleDialog() {
        if (styleAds == 1) {
            Dialog1 mDialog1 = new Dialog1(context, listCampaign);
            mDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            mDialog1.show();
        } else if (styleAds == 2) {
            Dialog2 mDialog2 = new Dialog2(context, listCampaign);
            mDialog2.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            mDialog2.show();
        } else {
            Dialog1 mDialog1 = new Dialog1(context, listCampaign);
            mDialog1.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            mDialog1.show();
        }
    }

    /**
     * Uses the same style rule with Dialog3 and Dialog4. An empty list shows nothing, and being
     * offline shows only a short toast.
     */
    public void showMoreApp() {
        try {
            if (Utils.isConnectionAvailable(context)) {
                if (listCampaign.size() > 0) {
                    if (styleAds == 1) {
                        Dialog3 mDialog3 = new Dialog3(context, listCampaign);
                        mDialog3.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        mDialog3.show();
                    } else if (styleAds == 2) {
                        Dialog4 mDialog4 = new Dialog4(context, listCampaign);
                        mDialog4.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        mDialog4.show();
                    } else {
                        Dialog3 mDialog3 = new Dialog3(context, listCampaign);
                        mDialog3.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                        mDialog3.show();
                    }

                }
            } else {
                Utils.ShowToastShort(context, "No internet...");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only a task that is still running is cancelled and dropped; a pending or finished task keeps
     * its reference.
     */
    public void cancelGetAdsData() {
        if (mGetAdsData != null
                && mGetAdsData.getStatus() == AsyncTask.Status.RUNNING) {
            mGetAdsData.cancel(true);
            mGetAdsData = null;
        }
    }

    private class GetAdsData extends AsyncTask<Void, Void, ArrayList<CampaignAds>> {
        @Override
        protected ArrayList<CampaignAds> doInBackground(Void... voids) {
            // A null response makes doInBackground return null, which onPostExecute treats as a
            // failed fetch.
            JSONObject json = JSONParser.makeHttpRequest(UrlAds.apiAds);
            if (json != null) {
                try {
                    // Runs off the main thread; the shared static list is replaced on the main
                    // thread in onPostExecute, and a JSON error keeps the previous list.
                    return GetCampaign.getListAds(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<CampaignAds> listFetched) {
            super.onPostExecute(listFetched);
            try {
                if (listFetched != null) {
                    // A null result leaves the previous shared list in place, so an earlier
                    // successful fetch still feeds the dialogs.
                    listCampaign = listFetched;
                }
                if (listCampaign.size() > 0) {
                    // checkRate removes entries from the shared list itself, so this app's own
                    // entry is gone before any dialog receives the list.
                    checkRate(listCampaign);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
