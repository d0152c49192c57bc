package norravio.videoconverter;

/**
 * Wraps a ConversionCallback so it can be posted as a Runnable; run simply calls perform.
 */
class CallbackRunnable implements Runnable {

    final TrimActivity.ConversionCallback callback;

    CallbackRunnable(TrimActivity.ConversionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.perform();
    }
}
