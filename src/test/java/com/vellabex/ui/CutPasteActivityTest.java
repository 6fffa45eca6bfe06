/*
 * Checks CutPasteActivity from end to end. It opens the activity with the path of a 100x50 test
 * PNG in the "ImageUri" extra and checks that the loaded bitmap fills the screen width at the same
 * 2:1 shape. It then traces rectangles on the CutoutView with synthetic touches and tries the
 * clear and feather controls. Finally it checks that Done leaves the cut region in
 * PadmavatiImages.currentBitmap and starts EraserActivity. Native graphics mode is on so that
 * bitmap sizes and pixels are real.
 */
package com.vellabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.cutout.CutoutView;
import com.vellabex.images.PadmavatiImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPasteActivityTest {

    /**
     * Builds one event with down time and event time both set to now and meta state 0, and hands
     * it straight to the view's dispatchTouchEvent, so no window or looper is involved.
     */
    static void touch(CutoutView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * One gesture draws the whole outline: down at top-left, moves through top-right, bottom-right
     * and bottom-left, then up at bottom-left, leaving the closing edge back to the start
     * implicit.
     */
    static void traceRectangle(CutoutView view, float left, float top, float right, float bottom) {
        touch(view, MotionEvent.ACTION_DOWN, left, top);
        touch(view, MotionEvent.ACTION_MOVE, right, top);
        touch(view, MotionEvent.ACTION_MOVE, right, bottom);
        touch(view, MotionEvent.ACTION_MOVE, left, bottom);
        touch(view, MotionEvent.ACTION_UP, left, bottom);
    }

    @Test
    public void tracedOutlineIsCutOutAndOpensTheEraser() throws Exception {
        File photo = TestSupport.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png"), 100, 50, 0x22AA22);
        CutPasteActivity activity = Robolectric.buildActivity(CutPasteActivity.class,
                new Intent().putExtra("ImageUri", photo.getPath())).setup().get();
        CutoutView cutoutView = activity.cutoutView;
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, cutoutView.getBitmap().getWidth());
        // Height is half the width by integer division, so a 320-pixel-wide screen gives a 320x160
        // bitmap.
        assertEquals(width / 2, cutoutView.getBitmap().getHeight());

        traceRectangle(cutoutView, 20, 20, 60, 40);
        // This first rectangle only gives Clear something to remove, and the check below confirms
        // the path is empty again.
        activity.findViewById(R.id.btn_clear).performClick();
        assertTrue(cutoutView.getPath().isEmpty());
        // Feather is clicked twice, the first time to check that it turns on, so it is back off
        // before the real cut.
        activity.findViewById(R.id.chk_feather).performClick();
        assertTrue(cutoutView.isFeathered());
        activity.findViewById(R.id.chk_feather).performClick();

        traceRectangle(cutoutView, 40, 40, 200, 120);
        activity.findViewById(R.id.btn_done).performClick();

        Bitmap cut = PadmavatiImages.currentBitmap;
        // The traced bounds set the crop: 200 - 40 = 160 wide and 120 - 40 = 80 high.
        assertEquals(160, cut.getWidth());
        assertEquals(80, cut.getHeight());
        assertEquals(EraserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
