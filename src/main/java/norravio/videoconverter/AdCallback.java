/*
 * Forwards its a() callback to the owning activity's fullScreenAd after running the superclass's
 * handling.
 */
package norravio.videoconverter;

import com.google.android.gms.ads.a_2;

class AdCallback extends a_2 {
    final VideoTrimActivity owner;

    AdCallback(VideoTrimActivity activity) {
        owner = activity;
    }

    @Override
    public void a() {
        super.a();
        owner.fullScreenAd.a();
    }
}
