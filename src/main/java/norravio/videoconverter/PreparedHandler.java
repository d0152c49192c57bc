/*
 * When the activity's MediaPlayer is prepared, stores the video's size in AppConfig and sets up
 * the slice seek bar and play/pause button from its duration.
 */
package norravio.videoconverter;

import android.media.MediaPlayer;

class PreparedHandler implements MediaPlayer.OnPreparedListener {
    final VideoTrimActivity owner;

    PreparedHandler(VideoTrimActivity activity) {
        owner = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        AppConfig.videoHeight = mediaPlayer.getVideoHeight();
        AppConfig.videoWidth = mediaPlayer.getVideoWidth();
        owner.sliceSeekBar.setSeekBarChangeListener(new SliceChangeListener(this));
        owner.sliceSeekBar.setMaxValue(mediaPlayer.getDuration());
        owner.sliceSeekBar.setLeftProgress(0);
        owner.sliceSeekBar.setRightProgress(mediaPlayer.getDuration());
        // Thumbs must stay a tenth of the duration apart, so 60000 ms gives 6000 ms.
        owner.sliceSeekBar.setProgressMinDiff(mediaPlayer.getDuration() / 10);
        owner.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
    }
}
