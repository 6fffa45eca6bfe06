/*
 * Moves, scales and rotates the view it is attached to, in response to touch. Each event goes
 * first to a MultiTouchDetector, whose TransformCallback turns two-finger focus and span changes
 * into a TransformState applied by applyTransform. Next it goes to a GestureDetector that consumes
 * single taps. Finally it goes to a one-pointer drag branch that translates the view while no
 * multi-touch gesture is in progress. The allow flags and scale limits are read on every step, and
 * the static lastTranslation fields are shared by all instances.
 */
package com.vellabex.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TransformTouchListener implements View.OnTouchListener {
    private GestureDetector gestureDetector;
    /**
     * While true, the next onTouch copies the view's current translation into the static
     * lastTranslation fields and clears the flag; setting it back to true records them again.
     */
    public boolean firstTouch = true;

    public TransformTouchListener(Context context) {
        this.context = context;
        gestureDetector = new GestureDetector(context, new GestureCallbacks());
    }

    public static interface OnTapListener {
    }

    public boolean allowRotate = true;

    public boolean allowScale = true;

    public boolean allowTranslate = true;

    private static final int INVALID_POINTER_ID = -1;

    /**
     * Drag reference point in view-local coordinates, reset on down and when the tracked pointer
     * changes.
     */
    private float downX;
    private float downY;
    int[] location = new int[2];

    /**
     * Pointer whose position drives the one-finger drag; INVALID_POINTER_ID after up or cancel.
     */
    private int pointerId = INVALID_POINTER_ID;

    private MultiTouchDetector multiTouchDetector = new MultiTouchDetector(
            new TransformCallback());

    private OnTapListener tapListener;

    /**
     * Copied into each TransformState, so applyTransform clamps the resulting scale to this range.
     */
    public float maxScale = 10;
    public float minScale = 0.5f;
    private final Context context;

    /**
     * Applies a single ±360 correction, e.g. 190 becomes -170 and -200 becomes 160; an input more
     * than one turn outside [-180, 180] stays outside.
     */
    private static float normalizeAngle(float angle) {
        if (angle > 180) {
            angle -= 360;
        } else if (angle < -180) {
            angle += 360;
        }
        return angle;
    }

    /**
     * One gesture step: scale is a factor on the current scale, rotationDelta is degrees added to
     * the rotation, and translation and pivot are in view-local coordinates.
     */
    private class TransformState {
        public float scale;
        public float rotationDelta;
        public float translateX;
        public float translateY;

        public float pivotX;
        public float pivotY;

        public float minScale;
        public float maxScale;
    }

    /**
     * Static, so one pair is shared by every instance; in this code they are written only on a
     * first touch.
     */
    public static float lastTranslationX;
    public static float lastTranslationY;
    Rect bounds = new Rect();
    /**
     * Maps a view-local delta through the view's matrix (scale and rotation, no translation) into
     * parent space, e.g. at scale 2 a local (5, 0) becomes (10, 0).
     */
    private static void translateView(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        Log.d("TAG", "adjustTranslation: " + deltaVector[0]+"   " + deltaVector[1]);


        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }


    /**
     * Moving the pivot shifts where the matrix places the view, so the view's origin is mapped
     * before and after and the difference is taken off the translation, keeping the view visually
     * still.
     */
    private static  void setPivot(View view, float pivotX, float pivotY) {
        if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
            float[] prevPoint = { 0.0f, 0.0f };
            view.getMatrix().mapPoints(prevPoint);
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            float[] currPoint = { 0.0f, 0.0f };
            view.getMatrix().mapPoints(currPoint);
            float offsetX = currPoint[0] - prevPoint[0];
            float offsetY = currPoint[1] - prevPoint[1];
            view.setTranslationX(view.getTranslationX() - offsetX);
            view.setTranslationY(view.getTranslationY() - offsetY);
        }
    }

    /**
     * Order matters: the pivot is set first so scaling and rotation happen around the gesture
     * focus, and the translation is mapped through the matrix before the scale changes. With
     * current scale 8, factor 1.5 and maxScale 10, 12 is clamped to 10; the X scale drives both
     * axes.
     */
    private static  void applyTransform(View view, TransformState transform) {
        setPivot(view, transform.pivotX, transform.pivotY);
        translateView(view, transform.translateX, transform.translateY);
        float curScale = view.getScaleX();
        float newScale = transform.scale * curScale;
        // Keep the scale within limits before calling setScaleX/Y
        // This way, setScaleX/Y calls will never receive an out-of-range scale and
        // there is no need to check the output of setScale/X/Y.
        newScale = Math.max(transform.minScale, Math.min(transform.maxScale, newScale));
        Log.d("TAG", "move: "  + newScale);
        view.setScaleX(newScale);
        view.setScaleY(newScale);
        view.setRotation(normalizeAngle(view.getRotation() + transform.rotationDelta));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int pointerIndex;

        if(firstTouch){
            lastTranslationX = v.getTranslationX();
            lastTranslationY = v.getTranslationY();
            firstTouch = false;
        }
        // The pinch detector sees every event before the gesture detector can return early, so its
        // state stays in step with the pointers.
        multiTouchDetector.onTouchEvent(v, event);
        // A handled event, such as a single tap up, skips the drag logic.
        if (gestureDetector.onTouchEvent(event))
            return true;

        // With translation off, the event is still consumed.
        if (!allowTranslate) {
            return true;
        }
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();

                pointerId = event.getPointerId(0);
                break;

            case MotionEvent.ACTION_MOVE:
                pointerIndex = event.findPointerIndex(pointerId);
                if (pointerIndex != -1) {
                    float x = event.getX(pointerIndex);
                    float y = event.getY(pointerIndex);
                    // During a pinch, movement is applied by TransformCallback instead, so the
                    // view is not translated twice.
                    if (!multiTouchDetector.isInProgress()) {
                        float deltaX = x - downX;
                        float deltaY = y - downY;

                        translateView(v, deltaX, deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                pointerId = INVALID_POINTER_ID;
                Log.d("TAG", "onTouch: ");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Pulls the index of the lifted pointer out of the action bits.
                final int pointerIndex1 = (action & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex1);
                if (pointerId == this.pointerId) {
                    // the tracked pointer went up, continue with the other one
                    final int newPointerIndex = pointerIndex1 == 0 ? 1 : 0;
                    downX = event.getX(newPointerIndex);
                    downY = event.getY(newPointerIndex);
                    this.pointerId = event.getPointerId(newPointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.pointerId = INVALID_POINTER_ID;
                break;
        }
        return true;
    }

    /**
     * onSingleTapUp returns true, which makes onTouch return before the drag branch for that
     * event.
     */
    private class GestureCallbacks extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (tapListener != null) {
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (tapListener != null) {
            }
        }
    }


    /**
     * lastX, lastY and lastVector are set only in onScaleBegin, so each onScale measures the focus
     * shift and rotation against the values captured when the gesture began, and uses that
     * starting focus as the pivot.
     */
    public class TransformCallback extends MultiTouchDetector.MultiTouchListener {
        private Vector2D lastVector = new Vector2D();
        private float lastX;
        private float lastY;

        private TransformCallback() {}

        @Override
        public boolean onScaleBegin(View view, MultiTouchDetector detector) {
            lastX = detector.getFocusX();
            lastY = detector.getFocusY();
            lastVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, MultiTouchDetector detector) {
            TransformState transformState = new TransformState();
            // Disabled components get neutral values: scale 1, rotation 0 and translation 0.
            transformState.scale = allowScale ? detector.getScaleFactor() : 1;
            transformState.rotationDelta = allowRotate ? Vector2D.getAngle(lastVector, detector.getCurrentSpanVector()) : 0;
            transformState.translateX = allowTranslate ? detector.getFocusX() - lastX : 0;
            transformState.translateY = allowTranslate ? detector.getFocusY() - lastY : 0;
            transformState.pivotX = lastX;
            transformState.pivotY = lastY;
            transformState.minScale = minScale;
            transformState.maxScale = maxScale;
            applyTransform(view, transformState);
            return false;
        }
    }


}
