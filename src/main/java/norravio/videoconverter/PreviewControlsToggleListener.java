package norravio.videoconverter;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Invoked when the underlying VideoView is touched, hen which we toggle controls visibility. */
class PreviewControlsToggleListener implements View.OnTouchListener {

    /** Outer class variable. */
    final Video_preview previewScreen;

    /**
     * @param video_preview Outer class reference to be used later.
     */
    PreviewControlsToggleListener(final Video_preview video_preview) {
        this.previewScreen = video_preview;
    }

    /**
     * The actual touch action. Animates the top and bottom layouts and toggles their
     * visibility, alternating between the two animation sets.
     * @param v The touched view.
     * @param event The motion event performed.
     * @return Always false, so the touch is not consumed.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent event) {

        // Shared static toggle; both panels flip visibility together and the mode alternates the
        // slide-in and slide-out animation pairs. If the panels get out of step it is not
        // corrected.
        if (AppConfig.controlsShown == 0) {

            Animation animation = AnimationUtils.loadAnimation(this.previewScreen.getApplicationContext(), R.anim.slide_up);
            this.previewScreen.bottomLayout.startAnimation(animation);

            if (this.previewScreen.bottomLayout.getVisibility() == View.VISIBLE) {
                this.previewScreen.bottomLayout.setVisibility(View.GONE);
            } else {
                this.previewScreen.bottomLayout.setVisibility(View.VISIBLE);
            }

            Animation animation2 = AnimationUtils.loadAnimation(this.previewScreen.getApplicationContext(), R.anim.top_slide_down);
            this.previewScreen.topLayout.startAnimation(animation2);
            if (this.previewScreen.topLayout.getVisibility() == View.VISIBLE) {
                this.previewScreen.topLayout.setVisibility(View.GONE);
            } else {
                this.previewScreen.topLayout.setVisibility(View.VISIBLE);
            }

            AppConfig.controlsShown = 1;
        } else {

            Animation animation = AnimationUtils.loadAnimation(this.previewScreen.getApplicationContext(), R.anim.slide_down);
            this.previewScreen.bottomLayout.startAnimation(animation);
            if (this.previewScreen.bottomLayout.getVisibility() == View.VISIBLE) {
                this.previewScreen.bottomLayout.setVisibility(View.GONE);
            } else {
                this.previewScreen.bottomLayout.setVisibility(View.VISIBLE);
            }

            Animation animation2 = AnimationUtils.loadAnimation(this.previewScreen.getApplicationContext(), R.anim.top_slide_up);
            this.previewScreen.topLayout.startAnimation(animation2);
            if (this.previewScreen.topLayout.getVisibility() == View.VISIBLE) {
                this.previewScreen.topLayout.setVisibility(View.GONE);
            } else {
                this.previewScreen.topLayout.setVisibility(View.VISIBLE);
            }

            AppConfig.controlsShown = 0;
        }
        // Returns false so the video view still gets the touch.
        return false;
    }
}
