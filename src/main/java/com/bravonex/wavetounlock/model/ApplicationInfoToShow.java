package com.bravonex.wavetounlock.model;

import android.graphics.drawable.Drawable;

/**
 * A launcher app as a row of the excluded-apps list: label, package, icon and whether it is
 * selected.
 */
public class ApplicationInfoToShow {
    private String name;
    private String packageName;
    private Drawable icon;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Only the package name carries over. Name, icon and selection are not kept, and two rows with
     * the same package give equal entries.
     */
    public ApplicationInfo toApplicationInfo() {
        return new ApplicationInfo(packageName);
    }
}
