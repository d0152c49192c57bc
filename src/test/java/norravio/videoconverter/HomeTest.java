/*
 * Robolectric checks of the home screen as the launcher starts it. The start, album and rate
 * controls must be shown and clickable. Rate opens the store page or, when no activity can take
 * that intent, shows a toast. Ads are loaded only with a network. Back on each screen starts the
 * one above it.
 */
package norravio.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsStartMyAlbumAndRate() {
        Activity home = Host.launch();
        assertTrue(home instanceof HomeActivity);
        for (int id : new int[] {R.id.btnStart, R.id.btnMyAlbum, R.id.imgRate}) {
            View button = home.findViewById(id);
            assertTrue(button.isShown() && button.hasOnClickListeners());
        }
    }

    @Test
    public void rateOpensTheStoreOrSaysThereIsNoMarketApp() {
        Activity home = Host.launch();
        home.findViewById(R.id.imgRate).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(AppConfig.storeUrl, store.getDataString());

        // With this on, Robolectric fails any startActivity whose intent no activity resolves, so
        // the second click takes the no-market path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.imgRate).performClick();
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialsAreRequestedOnlyWhenOnline() {
        HomeActivity online = (HomeActivity) Host.launch();
        online.findViewById(R.id.btnStart).performClick();
        // Online, Start loads an interstitial ad before moving on.
        assertNotNull(online.interstitialAd);

        ConnectivityManager network =
                (ConnectivityManager) Host.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline for the launch below.
        shadowOf(network).setActiveNetworkInfo(null);
        HomeActivity offline = (HomeActivity) Host.launch();
        offline.findViewById(R.id.btnMyAlbum).performClick();
        assertNull(offline.interstitialAd);
        // Offline, My Album skips the ad and goes straight to the album.
        assertTrue(Host.follow(offline) instanceof MyCreation);
    }

    @Test
    public void backGoesUpTheScreens() {
        // Each pair is a screen and the screen its back press is expected to start.
        Class<?>[][] backs = {
            {Video_List.class, HomeActivity.class},
            {MyCreation.class, HomeActivity.class},
            {VideoTrimActivity.class, Video_List.class},
            {Video_preview.class, MyCreation.class},
        };
        for (Class<?>[] back : backs) {
            Activity screen = Host.start(new Intent(Host.context(), back[0]));
            screen.onBackPressed();
            // Back starts the screen above explicitly rather than only finishing.
            assertEquals(back[1].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
