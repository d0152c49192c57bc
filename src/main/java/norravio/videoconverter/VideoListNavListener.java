package norravio.videoconverter;

import android.content.Intent;
import android.view.View;

/** Invoked when the videos button is clicked. Jumps to the video list page. */
        class VideoListNavListener implements View.OnClickListener {

            /** Outer class variable. */
            final HomeActivity menuActivity;

            /**
             * @param activity Outer class reference to be used later.
             */
            VideoListNavListener(final HomeActivity activity) {
                this.menuActivity = activity;
            }

            @Override
            public void onClick(final View v) {

                // The ad is requested only when online; navigation happens either way, and any
                // failure to start the screen is ignored.
                if (menuActivity.isNetworkAvailable()) {
                    menuActivity.showInterstitialAd();
                }
                final Intent videoListIntent;
                try {
                    videoListIntent = new Intent(menuActivity, Video_List.class);
                    videoListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    menuActivity.startActivity(videoListIntent);
                } catch (Exception e) {
                }

            }


        }
