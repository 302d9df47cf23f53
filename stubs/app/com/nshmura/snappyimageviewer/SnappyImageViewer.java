/*
 * Small working replacement for the image viewer library that the seat-map screen uses, which is
 * not served here. It shows one image; dragging it follows the finger, and a fling or a drag
 * further than a quarter of the view's height closes it, calling every OnClosedListener. A
 * shorter, slower drag puts the image back.
 */
package com.nshmura.snappyimageviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class SnappyImageViewer extends FrameLayout {

    public interface OnClosedListener {
        void onClosed();
    }

    private final ImageView imageView;
    private final List<OnClosedListener> onClosedListeners = new ArrayList<>();
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX, downY;

    public SnappyImageViewer(Context context) {
        this(context, null);
    }

    public SnappyImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 4;
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void addOnClosedListener(OnClosedListener listener) {
        onClosedListeners.add(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }
                imageView.setTranslationX(event.getRawX() - downX);
                imageView.setTranslationY(event.getRawY() - downY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float velocity = 0;
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    velocity = Math.max(Math.abs(velocityTracker.getXVelocity()), Math.abs(velocityTracker.getYVelocity()));
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                boolean draggedAway = Math.abs(event.getRawY() - downY) > getHeight() / 4f
                        || Math.abs(event.getRawX() - downX) > getWidth() / 4f;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && (draggedAway || velocity > minFlingVelocity)) {
                    for (OnClosedListener listener : new ArrayList<>(onClosedListeners)) {
                        listener.onClosed();
                    }
                } else {
                    imageView.setTranslationX(0);
                    imageView.setTranslationY(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
