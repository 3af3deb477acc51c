package ixvorio.com.ads.model;

/**
 * Address of the campaign feed: the system property ixvorio.ads.feed, else the stand-in feed of
 * stubs/campaign served on this machine.
 */
public class UrlAds {
    /**
     * This is not final, so tests can point it at their own server before an activity is created.
     */
    public static String apiAds = System.getProperty("ixvorio.ads.feed", "http://localhost:8089/feed.json");
}
