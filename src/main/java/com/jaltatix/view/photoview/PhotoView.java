/*
 * Adds pinch zoom and one-finger panning to an ImageView by keeping its own Matrix and scale
 * factor in step. Touches go first to the scale detector. Only when no pinch is in progress do
 * they reach the gesture detector, which pans when zoomed and turns taps into clicks. The first
 * pinch copies the fitted image matrix and switches to matrix scaling, and a new drawable resets
 * both.
 */
package com.jaltatix.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The full-screen picture: two fingers zoom it (up to 4 times), one finger then moves it, and a
 * tap goes to the click listener. Each new picture starts fitted to the view.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    /**
     * Total zoom relative to the fitted picture, kept between 1 and MAX_SCALE; panning happens
     * only above 1.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Starting from the matrix FIT_CENTER produced keeps the picture in place when
                    // scaling begins.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // The clamp applies to the total: at scale 3 a pinch factor of 1.5 would reach
                // 4.5, so the total becomes 4 and the step factor 4/3.
                float factor = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // The distances are the previous position minus the current one, so they are
                    // negated to move the picture with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Dropping back to FIT_CENTER makes the next pinch copy the new picture's fitted matrix
        // instead of the old zoomed one.
        scale = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Consuming every event, including the first down, keeps the rest of each gesture coming
        // to this view.
        return true;
    }
}
