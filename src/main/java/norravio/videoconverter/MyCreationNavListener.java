package norravio.videoconverter;

import android.content.Intent;
import android.view.View;

/** Invoked when the my creation button is clicked. Jumps to my creation page. */
        class MyCreationNavListener implements View.OnClickListener {

            /** Outer class variable. */
            final HomeActivity menuActivity;

            /**
             * @param activity Outer class reference to be used later.
             */
            MyCreationNavListener(final HomeActivity activity) {
                this.menuActivity = activity;
            }

            @Override
            public void onClick(final View v) {
                // The ad is requested only when online; navigation happens either way, and any
                // failure to start the screen is ignored.
                if (menuActivity.isNetworkAvailable()) {
                    menuActivity.showInterstitialAd();
                }
                try {
                    final Intent myCreationIntent = new Intent(menuActivity, MyCreation.class);
                    myCreationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    menuActivity.startActivity(myCreationIntent);
                } catch (Exception e) {
                }

            }
        }
