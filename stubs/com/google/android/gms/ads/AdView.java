/*
 * Plain stand-in for AdMob, an ad service: a view that takes the place of the banner and shows no
 * ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads and shows nothing, where AdMob's fetches a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
