/*
 * Checks EraserActivity, which works on the bitmap held in the static
 * PadmavatiImages.currentBitmap. Each test starts from an all-red 100x100 photo and sends
 * synthetic touches to the EraserView. It then reads the view's fields (eraseBitmap,
 * inverseMatrix, imageMatrix, strokePaint, radius, touchOffset) to check erase strokes, undo and
 * redo, the reset dialog, dragging in zoom mode, the brush-size seek bar, and handing the result
 * on to SetFrameEffectActivity. Native graphics mode makes the pixel reads return real values.
 */
package com.vellabex.ui;

import static com.vellabex.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.vellabex.R;
import com.vellabex.images.PadmavatiImages;
import com.vellabex.view.EraserView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {
    private EraserActivity activity;
    private EraserView eraserView;

    @Before
    public void openWithARedPhoto() {
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The static is set before the activity is built, so the activity is created with the red
        // photo.
        PadmavatiImages.currentBitmap = photo;
        activity = Robolectric.setupActivity(EraserActivity.class);
        eraserView = activity.eraserView;
    }

    /**
     * Same single-event helper as in the cut-paste test, but aimed at the eraser view.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        eraserView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * The main looper is idled before the menu item is fired, so work posted during setup has
     * already run. It is idled again afterwards, so work the action posts, such as showing the
     * reset dialog, runs before the test checks anything.
     */
    private void menu(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Alpha of the edited photo under the view point (50, 50). */
    private int alphaUnderStroke() {
        float[] point = {50, 50};
        // The view shows the photo through a matrix, so the view point is mapped back into bitmap
        // coordinates before the pixel is read. Red pixels have alpha 255 and erased pixels have
        // alpha 0.
        eraserView.inverseMatrix.mapPoints(point);
        return Color.alpha(eraserView.eraseBitmap.getPixel((int) point[0], (int) point[1]));
    }

    @Test
    public void eraseStrokeClearsPixelsUndoRedoAndResetReplayTheHistory() {
        ((SeekBar) activity.findViewById(R.id.seek2)).setProgress(0);
        assertEquals(0, eraserView.touchOffset);
        // The floating eraser button switches the view out of zoom mode, which is checked through
        // isToggle.
        click(activity, R.id.floating_eraser);
        assertTrue(eraserView.isToggle());

        // A horizontal stroke at y = 50 from x = 10 to 200 passes over the sampled view point (50,
        // 50).
        touch(MotionEvent.ACTION_DOWN, 10, 50);
        touch(MotionEvent.ACTION_MOVE, 200, 50);
        // The view is drawn once onto a throwaway canvas of its own size before the finger lifts,
        // as a frame would be drawn on screen during the stroke.
        eraserView.draw(new Canvas(Bitmap.createBitmap(eraserView.getWidth(), eraserView.getHeight(), Bitmap.Config.ARGB_8888)));
        touch(MotionEvent.ACTION_UP, 200, 50);
        assertEquals(0, alphaUnderStroke());

        // Undo brings the pixel back to opaque (255), and redo clears it again (0), so the stroke
        // is kept as one history step.
        click(activity, R.id.floating_undo);
        assertEquals(255, alphaUnderStroke());
        click(activity, R.id.floating_redo);
        assertEquals(0, alphaUnderStroke());

        // Reset asks for confirmation first. After the positive button is pressed and the looper
        // is idled, the photo is red again. A redo after that changes nothing, so reset also
        // clears the redo history.
        menu(R.id.reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(255, alphaUnderStroke());
        click(activity, R.id.floating_redo);
        assertEquals("reset also drops the undone strokes", 255, alphaUnderStroke());
    }

    @Test
    public void withNoPhotoTheToolsAndResetLeaveTheEmptyScreen() {
        PadmavatiImages.currentBitmap = null;
        activity = Robolectric.setupActivity(EraserActivity.class);
        eraserView = activity.eraserView;
        click(activity, R.id.floating_repair);
        click(activity, R.id.floating_eraser);
        touch(MotionEvent.ACTION_DOWN, 10, 50);
        touch(MotionEvent.ACTION_MOVE, 200, 50);
        touch(MotionEvent.ACTION_UP, 200, 50);
        click(activity, R.id.floating_undo);
        menu(R.id.reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(eraserView.eraseBitmap);
    }

    @Test
    public void zoomModeMovesThePhotoSeekBarSetsTheBrushAndNextHandsItOn() {
        // The view opens in zoom mode. A one-finger move from (100, 100) to (130, 90) shifts the
        // matrix translation by exactly (+30, -10).
        assertFalse("opens in zoom mode", eraserView.isToggle());
        float[] before = new float[9];
        eraserView.imageMatrix.getValues(before);
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 130, 90);
        float[] after = new float[9];
        eraserView.imageMatrix.getValues(after);
        assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] - 10, after[Matrix.MTRANS_Y], 0.01f);

        ((SeekBar) activity.findViewById(R.id.seek1)).setProgress(30);
        assertEquals(30f, eraserView.strokePaint.getStrokeWidth(), 0f);
        assertEquals(15f, eraserView.radius, 0f);

        // Next stores the same bitmap instance, not a copy, in the static and starts
        // SetFrameEffectActivity.
        menu(R.id.next);
        assertSame(eraserView.eraseBitmap, PadmavatiImages.currentBitmap);
        assertEquals(SetFrameEffectActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
