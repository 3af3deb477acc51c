package com.bravonex.wavetounlock.model;

/**
 * An excluded app as saved in JSON by Gson: only its package name, which is also what equals and
 * hashCode compare, so a saved entry matches the same app listed again.
 */
public class ApplicationInfo {
    private String packageName;

    public ApplicationInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public boolean equals(Object o) {
        // packageName must not be null, because equals and hashCode both call it directly.
        return o instanceof ApplicationInfo && packageName.equals(((ApplicationInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
