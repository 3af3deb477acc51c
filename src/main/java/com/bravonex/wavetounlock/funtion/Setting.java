/*
 * Stores and reads int, long, String and boolean values in the private SharedPreferences file
 * named "settings", and can remove single keys or clear the whole file. Every method fetches that
 * file from the given Context and writes through commit, which writes to storage synchronously
 * before it returns. The overloaded save and read methods choose the stored type from the value or
 * default passed in. A key must therefore be read with the type it was saved with, because
 * SharedPreferences throws ClassCastException when a key holds another type.
 */
package com.bravonex.wavetounlock.funtion;

import android.content.Context;
import android.content.SharedPreferences;

public class Setting {
    /**
     * Name of the preference file used by every method here and by subclasses such as WavePref.
     */
    private static String MyPREFERENCES = "settings";

    public static void save(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit returns whether the write reached storage; that result is not used here.
        editor.commit();
    }

    public static void saveLong(Context context, String key, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void save(Context context, String key, String vaule) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, vaule);
        editor.commit();
    }

    public static void save(Context context, String key, boolean vaule) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, vaule);
        editor.commit();
    }

    /**
     * Returns defValue when the key is absent; the same holds for the other read methods.
     */
    public static String read(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static int read(Context context, String key, int defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static long readLong(Context context, String key, long defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    public static boolean read(Context context, String key, boolean defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    /**
     * All removals go into one editor and one commit, so they apply together. With no keys, the
     * commit changes nothing.
     */
    public static void remove(Context context, String... keys) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();

        for (int i = 0; i < keys.length; i++)
            preferencesEditor.remove(keys[i]);

        preferencesEditor.commit();
    }

    public static void removeAll(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();

        // Clears only the "settings" file; other preference files, such as the one WaveUpState
        // reads, keep their data.
        preferencesEditor.clear();

        preferencesEditor.commit();
    }
}
