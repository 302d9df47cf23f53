/*
 * Drives the image matrix from a ScaleGestureDetector. Each scale step multiplies the running
 * zoom, clamps it to the allowed range, and applies only the ratio that was allowed, around the
 * pinch focus.
 */
package com.brivetec.railinfo.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * An ImageView that zooms its picture with a pinch, between its own size and four times it.
 */
public class TouchImageView extends AppCompatImageView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * The zoom the matrix currently holds, relative to the unzoomed picture. It is kept in step
     * with every postScale.
     */
    private float scale = MIN_SCALE;

    public TouchImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // For example, at scale 3 a gesture factor of 2 asks for 6, which clamps to 4.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                // Continuing the example, the matrix is scaled by 4/3, so the total lands exactly
                // on 4 instead of overshooting.
                float factor = newScale / scale;
                scale = newScale;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // super.onTouchEvent is not called, so every touch goes only to the detector, and clicks
        // and long clicks on this view are not processed.
        return true;
    }
}
