/*
 * The only state is the progress value. setProgress clamps it and invalidates, onDraw derives all
 * geometry from the current size on each draw, and onTouchEvent turns a touch point into an angle
 * that it feeds back through setProgress. The paints are set up once in the constructor, with
 * stroke widths given in dp and scaled by the screen density.
 */
package com.belbeza.exercises.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A circular seek bar: a track circle with an arc for the progress (0-100, clockwise from the
 * top) and a "%" label in the middle. While enabled the user can drag the progress around the
 * circle; while disabled it ignores touch and only draws.
 */
public class SeekBarCircleView extends View {

    /**
     * Allocated once and reused by onDraw, so drawing creates no new objects.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public SeekBarCircleView(Context context) {
        this(context, null);
    }

    public SeekBarCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Scales dp to pixels; at density 3, the 6 dp stroke is 18 px.
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.parseColor("#DDDDDD"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF6F00"));
        textPaint.setColor(Color.parseColor("#212121"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the progress in percent, clamped to 0-100, and redraws. */
    public void setProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The stroke straddles the oval's edge, so shrinking the square by one stroke width keeps
        // half a stroke inside the view on each side. For a 200×300 view with an 18 px stroke,
        // size is 182, left is 9 and top is 59.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawOval(oval, trackPaint);
        // -90° is twelve o'clock, and the sweep scales progress to degrees: 25% sweeps 90°, a
        // quarter turn clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, arcPaint);
        // The text scales with the circle at a quarter of its diameter.
        textPaint.setTextSize(size / 4f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the text is centred vertically.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", oval.centerX(), y, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false leaves the touch unconsumed while the view is disabled.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The angle of the touch, clockwise from the top, gives the progress.
                double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f,
                        getHeight() / 2f - event.getY()));
                // Touches on the left half give negative angles, which this maps to 180–360. A
                // touch straight left gives -90°, which becomes 270° and 75%.
                if (angle < 0) angle += 360;
                // Rounding lets a drag just before the top reach 100; 359.5° gives 99.86, which
                // rounds to 100.
                setProgress((int) Math.round(angle * 100 / 360));
                // Stops a scrolling parent from taking over the gesture while the user drags.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            default:
                // Consuming every other action too keeps the whole gesture with this view.
                return true;
        }
    }
}
