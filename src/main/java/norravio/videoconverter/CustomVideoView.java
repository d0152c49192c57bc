/*
 * A VideoView that ignores the sizes its parent offers and always reports the width and height it
 * was last given, which start at 800 by 700.
 */
package norravio.videoconverter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CustomVideoView extends VideoView {
    int width = 800;
    int height = 700;


    public CustomVideoView(Context context)  {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fixes the surface buffer to the same size, then asks for a new layout pass and a redraw so
     * onMeasure reports the new numbers.
     */
    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
        getHolder().setFixedSize(width, height);
        requestLayout();
        invalidate();
    }

    /**
     * Because the parent's limits are not used, the view can end up bigger than its container.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // override the measured width and height
        setMeasuredDimension(width, height);
    }
}
