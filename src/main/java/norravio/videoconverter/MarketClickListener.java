package norravio.videoconverter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/** Invoked when the market icon is clicked. */
    class MarketClickListener implements View.OnClickListener {

        /** Outer class variable. */
        final HomeActivity menuActivity;

        /**
         * @param activity Outer class reference to be used later.
         */
        MarketClickListener(final HomeActivity activity) {
            this.menuActivity = activity;
        }

        /**
         * Simply opens up a market link.
         * @param v The clicked view.
         */
        @Override
        public void onClick(final View v) {
            Uri uriUrl = Uri.parse(AppConfig.storeUrl);
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            // Without an app that can handle the store link, the user sees a toast instead of a
            // crash.
            try {
                menuActivity.startActivity(launchBrowser);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.menuActivity.getApplicationContext(), " unable to find market app", Toast.LENGTH_SHORT).show();
            }

            }


    }
