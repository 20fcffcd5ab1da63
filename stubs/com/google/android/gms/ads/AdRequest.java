/*
 * Plain stand-in for AdMob, an ad service (see AdView).
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Offers only build(), none of AdMob's targeting setters.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
