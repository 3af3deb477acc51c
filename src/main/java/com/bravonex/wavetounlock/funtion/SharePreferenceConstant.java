package com.bravonex.wavetounlock.funtion;

/**
 * KEY_DATA names a preferences file, and KEY_APPS_LIST is a key inside it.
 */
public class SharePreferenceConstant {
    //Key to get and set data in Share Preference
    public static final String KEY_APPS_LIST = "apps_list2";
    public static final String KEY_DATA = "data_app";

}
