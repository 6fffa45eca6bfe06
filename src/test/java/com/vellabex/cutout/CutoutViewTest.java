/*
 * Traces a square outline over a blank 200×200 bitmap using synthetic touch events. It checks crop
 * sizes for plain, feathered and untraced views, and checks that a crop whose PNG cannot be
 * written leaves getUrl null.
 */
package com.vellabex.cutout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutViewTest {

    private static CutoutView tracedView(boolean feathered) {
        CutoutView view = new CutoutView(RuntimeEnvironment.getApplication());
        view.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.setFeathered(feathered);
        // A square from (50,50) to (150,150), 100 pixels a side, made of one down event and three
        // moves.
        float[][] points = {{50, 50}, {150, 50}, {150, 150}, {50, 150}};
        for (int i = 0; i < points.length; i++) {
            long now = SystemClock.uptimeMillis();
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(now, now, action, points[i][0], points[i][1], 0));
        }
        return view;
    }

    @Test
    public void cropFitsTheOutlineFeatheringPadsItAndNoOutlineKeepsThePaddedImage() {
        CutoutView plain = tracedView(false);
        Bitmap cut = plain.getCroppedBitmap();
        // A plain crop is the outline's bounding box: 150 - 50 = 100 on each side.
        assertEquals(100, cut.getWidth());
        assertEquals(100, cut.getHeight());
        assertTrue("the crop is written as a PNG", new File(plain.getUrl()).exists());

        // feathering starts the contour at (10,10) and adds 30 pixels for the blurred edge
        Bitmap feathered = tracedView(true).getCroppedBitmap();
        // 150 - 10 + 30 = 170 on each axis.
        assertEquals(170, feathered.getWidth());
        assertEquals(170, feathered.getHeight());

        CutoutView untraced = new CutoutView(RuntimeEnvironment.getApplication());
        untraced.setBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        Bitmap whole = untraced.getCroppedBitmap();
        // With no outline the result is 60 pixels wider and taller than the 200-pixel bitmap.
        assertEquals(260, whole.getWidth());
        assertEquals(260, whole.getHeight());
    }

    @Test
    public void aCropThatCannotBeWrittenLeavesNoPathToAnEarlierFile() throws Exception {
        CutoutView view = tracedView(false);
        view.getCroppedBitmap();
        // The folder that holds the first crop's PNG; it is emptied and removed below.
        File folder = new File(view.getUrl()).getParentFile();
        for (File file : folder.listFiles()) {
            file.delete();
        }
        folder.delete();
        // A plain file now sits at the folder's path, so making the folder and writing the next
        // PNG must fail.
        assertTrue("storage where the folder was is taken by a file", folder.createNewFile());
        view.getCroppedBitmap();
        // After the failed write, getUrl gives null rather than the path of the deleted first
        // file.
        assertNull(view.getUrl());
    }
}
