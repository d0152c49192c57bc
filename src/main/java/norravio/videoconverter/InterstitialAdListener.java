package norravio.videoconverter;

import com.google.android.gms.ads.AdListener;

/**
 * Listener registered for the home screen's interstitial ad.
 */
class InterstitialAdListener extends AdListener {

    /** Outer class variable. */
    final HomeActivity menu;

    /**
     * @param activity Outer class reference to be used later.
     */
    InterstitialAdListener(final HomeActivity activity) {
        this.menu = activity;
    }

    /** Forwards the ad callback to the home screen's interstitial ad. */
    @Override
    public void a() {
        super.a();
        // Passes the callback on to the home screen's interstitial.
        this.menu.interstitialAd.a();
    }

}
