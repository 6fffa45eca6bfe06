/*
 * Checks that a two-finger pinch scales the view by the ratio of finger spans, clamps the scale to
 * the listener's maxScale and minScale, and adds no rotation while both fingers stay on one
 * horizontal line.
 */
package com.vellabex.common;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransformTouchListenerTest {

    /** Two fingers on a horizontal line, span apart, around (100, 100). */
    private static MotionEvent pinch(int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer 0 sits at 100 - span/2 and pointer 1 at 100 + span/2, so their distance is
            // exactly span. For span 100 that puts x at 50 and 150.
            coords[i].x = 100 + (i == 0 ? -span : span) / 2;
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchScalesWithinTheLimits() {
        View view = new View(RuntimeEnvironment.getApplication());
        TransformTouchListener listener = new TransformTouchListener(RuntimeEnvironment.getApplication());
        // The first finger lands at (50,100), the same place as pointer 0 of the 100-span pinch.
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 100, 0));
        // Second pointer down with index 1 shifted into the action; this starts the gesture at
        // span 100.
        listener.onTouch(view, pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));

        // Span 100 to 200 is a factor of 2, from scale 1 to 2.
        listener.onTouch(view, pinch(MotionEvent.ACTION_MOVE, 200));
        assertEquals(2f, view.getScaleX(), 0.001f);
        assertEquals(2f, view.getScaleY(), 0.001f);

        // Span 200 to 2000 would multiply by 10, giving 20, which is beyond the upper limit.
        listener.onTouch(view, pinch(MotionEvent.ACTION_MOVE, 2000));
        assertEquals(listener.maxScale, view.getScaleX(), 0.001f);

        // Shrinking to a span of 1 goes far below the lower limit.
        listener.onTouch(view, pinch(MotionEvent.ACTION_MOVE, 1));
        assertEquals(listener.minScale, view.getScaleX(), 0.001f);
        // All span vectors are horizontal, so the angle between them stays 0.
        assertEquals(0f, view.getRotation(), 0.001f);
    }
}
