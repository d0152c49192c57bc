/*
 * Stand-in for the ad SDK's interstitial, which no registry here serves: no ad is served here, so
 * no listener is called and nothing is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void a(a_2 listener) {
    }

    /** Shows the ad, when one is loaded. */
    public void a() {
    }
}
