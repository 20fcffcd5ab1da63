/*
 * Plain stand-in for AdMob, an ad service (see AdView): nothing to set up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores both arguments; AdMob starts its SDK here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
