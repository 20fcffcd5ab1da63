/*
 * Wraps the private way_to_allah preferences file with one addData overload per value type and a
 * typed getter for each. Every write commits with apply, which updates memory at once and saves to
 * disk later.
 */
package com.quavinia.utilies;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. Unset keys read as false, 0 or "".
 */
public class MySharedPreferences {
    private static final String PREFERENCES_NAME = "way_to_allah";
    private SharedPreferences mSharedPreferences;

    public MySharedPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void addData(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void addData(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void addData(String key, float value) {
        mSharedPreferences.edit().putFloat(key, value).apply();
    }

    public void addData(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    /**
     * Returns 0 both for an unset key and for a saved 0. A key must be read with the type it was
     * written with, or SharedPreferences throws ClassCastException.
     */
    public float getFloat(String key) {
        return mSharedPreferences.getFloat(key, 0);
    }

    public String getData(String key) {
        return mSharedPreferences.getString(key, "");
    }
}
