package norravio.videoconverter;

/**
 * Wraps the playback handler so it can be posted as a Runnable; run asks it for an update.
 */
class CallbackRunnable implements Runnable {

    final VideoTrimActivity.PlaybackHandler callback;

    CallbackRunnable(VideoTrimActivity.PlaybackHandler callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.requestUpdate();
    }
}
