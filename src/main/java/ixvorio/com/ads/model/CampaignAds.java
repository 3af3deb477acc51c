package ixvorio.com.ads.model;

/**
 * One campaign of the feed: an app to promote, or, when its package is this app's, the settings
 * of this app's ads (showRate, iType, active).
 */
public class CampaignAds {
    /**
     * The fields follow the feed keys: package, title, icon, image, link, showRate, type and
     * active.
     */
    private String sPackage;
    private String sTitle;
    private String sIcon;
    private String sImage;
    private String sLink;
    private boolean showRate;
    /**
     * Type 1 gives the grid dialogs (Dialog1, Dialog3) and type 2 the banner ones (Dialog2,
     * Dialog4).
     */
    private int iType;
    private boolean active;

    public CampaignAds(String sPackage, String sTitle, String sIcon, String sImage, String sLink,
                       boolean showRate, int iType, boolean active) {
        this.sPackage = sPackage;
        this.sTitle = sTitle;
        this.sIcon = sIcon;
        this.sImage = sImage;
        this.sLink = sLink;
        this.showRate = showRate;
        this.iType = iType;
        this.active = active;
    }

    public String getsPackage() {
        return sPackage;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsIcon() {
        return sIcon;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsLink() {
        return sLink;
    }

    public boolean getShowRate() {
        return showRate;
    }

    public int getiType() {
        return iType;
    }

    public boolean getActive() {
        return active;
    }
}
