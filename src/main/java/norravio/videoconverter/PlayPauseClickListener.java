/*
 * Flips the activity's playState between 0 and 1 on each click, shows the matching pause or play
 * image, then calls togglePlayback.
 */
package norravio.videoconverter;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
    final PreparedHandler owner;

    PlayPauseClickListener(PreparedHandler handler) {
        owner = handler;
    }

    @Override
    public void onClick(View view) {
        if (owner.owner.playState == 0) {
            owner.owner.playPauseButton.setBackgroundResource(R.drawable.con_pause);
            owner.owner.playState = 1;
            owner.owner.togglePlayback();
            return;
        }
        // Any playState other than 0 lands here and is reset to 0.
        owner.owner.playState = 0;
        owner.owner.playPauseButton.setBackgroundResource(R.drawable.con_play);
        owner.owner.togglePlayback();
    }
}
