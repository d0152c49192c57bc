package norravio.videoconverter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two handles that mark a slice of the clip, in milliseconds from 0 to the max value.
 * The handles stay at least the min diff apart, can't be dragged while the slice is blocked, and
 * every change of an end is told to the listener with both ends.
 */
public class VideoSliceSeekBar extends View {

    /** Told both ends whenever one of them changes. */
    public interface SeekBarChangeListener {
        void onSeekBarValueChanged(int leftProgress, int rightProgress);
    }

    /**
     * Playhead value that means none is drawn; setPlayhead(-1) hides it just as refresh does.
     */
    private static final int NO_PLAYHEAD = -1;

    private SeekBarChangeListener listener;
    private int maxValue = 100;
    private int leftProgress;
    private int rightProgress;
    private int progressMinDiff;
    private int playhead = NO_PLAYHEAD;
    private boolean sliceBlocked;
    /** True while the left handle is dragged, false while the right one is. */
    private boolean draggingLeft;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoSliceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void setProgressMinDiff(int progressMinDiff) {
        this.progressMinDiff = progressMinDiff;
    }

    public void setSliceBlocked(boolean sliceBlocked) {
        this.sliceBlocked = sliceBlocked;
    }

    /** Keeps the left end between 0 and the min diff before the right end. */
    public void setLeftProgress(int progress) {
        // The lower bound of 0 wins. If the right end is below the min diff, left becomes 0 and
        // the gap shrinks. Right 12000, diff 1200, asked 12000 gives 10800.
        leftProgress = Math.max(0, Math.min(progress, rightProgress - progressMinDiff));
        notifyChange();
    }

    /** Keeps the right end between the min diff after the left end and the max value. */
    public void setRightProgress(int progress) {
        // The max wins over the gap. With max 12000 and diff 1200: left 0, asked 100 gives 1200;
        // left 11500 gives 12000, only 500 apart.
        rightProgress = Math.min(maxValue, Math.max(progress, leftProgress + progressMinDiff));
        notifyChange();
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public int getRightProgress() {
        return rightProgress;
    }

    /** Shows the playing position on the bar. */
    public void setPlayhead(int position) {
        playhead = position;
        invalidate();
    }

    /** Drops the playhead and redraws. */
    public void refresh() {
        playhead = NO_PLAYHEAD;
        invalidate();
    }

    /**
     * Fires on every set, even when the clamped value didn't change.
     */
    private void notifyChange() {
        if (listener != null) {
            listener.onSeekBarValueChanged(leftProgress, rightProgress);
        }
        invalidate();
    }

    private float handleRadius() {
        return getHeight() / 4f;
    }

    private float toX(int value) {
        float r = handleRadius();
        // The track runs from r to width minus r, so handles at the ends stay whole, and the max
        // of 1 avoids dividing by zero. Width 200, height 40, max 100: value 50 lands at 10 + 180
        // * 0.5 = 100.
        return r + (getWidth() - 2 * r) * value / Math.max(1, maxValue);
    }

    private int toValue(float x) {
        float r = handleRadius();
        // Inverse of toX. Touches past the track ends give values below 0 or above max, which the
        // setters clamp.
        return Math.round((x - r) * maxValue / Math.max(1f, getWidth() - 2 * r));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Refusing the down event means the rest of that gesture isn't delivered here.
        if (sliceBlocked) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            // When both handles are equally near, the left one moves.
            case MotionEvent.ACTION_DOWN:
                // the handle nearer to the touch is the one that moves
                draggingLeft = Math.abs(x - toX(leftProgress)) <= Math.abs(x - toX(rightProgress));
                // fall through: the touch itself moves the handle
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft) {
                    setLeftProgress(toValue(x));
                } else {
                    setRightProgress(toValue(x));
                }
                return true;
            // Up and cancel are consumed without moving a handle.
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float r = handleRadius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        // Drawn after the grey track so the slice covers it; the playhead comes last to sit over
        // the handles.
        paint.setColor(Color.rgb(21, 101, 192));
        canvas.drawLine(toX(leftProgress), y, toX(rightProgress), y, paint);
        paint.setColor(sliceBlocked ? Color.LTGRAY : Color.rgb(255, 179, 0));
        canvas.drawCircle(toX(leftProgress), y, r, paint);
        canvas.drawCircle(toX(rightProgress), y, r, paint);
        if (playhead != NO_PLAYHEAD) {
            paint.setColor(Color.RED);
            canvas.drawLine(toX(playhead), 0, toX(playhead), getHeight(), paint);
        }
    }
}
