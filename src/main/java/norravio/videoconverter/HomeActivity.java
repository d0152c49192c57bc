/*
 * Home screen: it sets up three image buttons and gives each one a listener that holds this
 * activity, for rating, for saved videos and for the video list. Only when a network is connected
 * does it request a native express ad and a banner ad. showInterstitialAd builds an interstitial
 * from a string-resource unit id, starts loading it and attaches a listener that also holds this
 * activity.
 */
package norravio.videoconverter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class HomeActivity extends Activity {
    ImageView startButton;
    ImageView albumButton;
    ImageView rateButton;
    InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a);
        startButton = (ImageView) findViewById(R.id.btnStart);
        albumButton = (ImageView) findViewById(R.id.btnMyAlbum);
        rateButton = (ImageView) findViewById(R.id.imgRate);

        // With no connection no ad request is made, but both ad views stay in the layout.
        if (isNetworkAvailable()) {

            NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);

            AdView mAdView1 = (AdView) findViewById(R.id.adView1);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            mAdView1.loadAd(adRequest1);
        }


        rateButton.setOnClickListener(new MarketClickListener(this));
        albumButton.setOnClickListener(new MyCreationNavListener(this));
        startButton.setOnClickListener(new VideoListNavListener(this));


    }

    public void showInterstitialAd() {
        // Each call creates a new interstitial and replaces the one held in the field.
        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.full_screen_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new InterstitialAdListener(this));

    }

    // check network
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when there is an active network that reports itself both available and
        // connected; the network info is fetched three times, not stored.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected();
    }

}
