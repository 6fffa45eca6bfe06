package com.vellabex.common;

import android.view.MotionEvent;
import android.view.View;

/**
 * Follows a two-finger gesture: the focus (midpoint of the first two pointers), the span vector
 * between them and the scale factor of the span. The scale factor is measured against the span
 * of the last event that the listener accepted by returning true from onScale, or else against
 * the span at onScaleBegin.
 */
public class MultiTouchDetector {

    public static abstract class MultiTouchListener {
        public abstract boolean onScaleBegin(View view, MultiTouchDetector detector);

        public abstract boolean onScale(View view, MultiTouchDetector detector);
    }

    private final MultiTouchListener listener;
    private final Vector2D previousSpan = new Vector2D();
    private final Vector2D currentSpan = new Vector2D();
    private float focusX;
    private float focusY;
    private boolean inProgress;

    public MultiTouchDetector(MultiTouchListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || (action == MotionEvent.ACTION_POINTER_UP && event.getPointerCount() == 2)) {
            inProgress = false;
            return true;
        }
        if (event.getPointerCount() < 2) {
            return false;
        }
        focusX = (event.getX(0) + event.getX(1)) / 2;
        focusY = (event.getY(0) + event.getY(1)) / 2;
        currentSpan.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        if (!inProgress) {
            previousSpan.set(currentSpan);
            inProgress = listener.onScaleBegin(view, this);
        } else if (action == MotionEvent.ACTION_MOVE && listener.onScale(view, this)) {
            previousSpan.set(currentSpan);
        }
        return true;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    public Vector2D getCurrentSpanVector() {
        return currentSpan;
    }

    public float getScaleFactor() {
        return currentSpan.length() / previousSpan.length();
    }
}
