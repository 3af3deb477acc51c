/*
 * Turns the parsed feed into a list of CampaignAds in feed order, one per array element.
 */
package ixvorio.com.ads.funtion;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ixvorio.com.ads.model.CampaignAds;

/**
 * Reads the campaign feed: {"campaigns": [{"package", "title", "icon", "image", "link",
 * "showRate", "type", "active"}, ...]}.
 */
public class GetCampaign {
    public static ArrayList<CampaignAds> getListAds(Context context, JSONObject json) throws JSONException {
        // A feed without the campaigns array throws JSONException, as does any entry without
        // package, and then no partial list is returned.
        JSONArray campaigns = json.getJSONArray("campaigns");
        ArrayList<CampaignAds> listAds = new ArrayList<>();
        for (int i = 0; i < campaigns.length(); i++) {
            JSONObject item = campaigns.getJSONObject(i);
            // Missing optional fields take defaults: showRate false, type 1, active true.
            listAds.add(new CampaignAds(item.getString("package"), item.optString("title"),
                    item.optString("icon"), item.optString("image"), item.optString("link"),
                    item.optBoolean("showRate", false), item.optInt("type", 1),
                    item.optBoolean("active", true)));
        }
        return listAds;
    }
}
