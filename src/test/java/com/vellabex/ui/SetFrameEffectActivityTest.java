/*
 * Checks SetFrameEffectActivity, which shows PadmavatiImages.currentBitmap as a movable photo
 * under the frame chosen by PadmavatiImages.selectedIndex. The tests drag the photo, open the
 * 40-frame suit list and pick from it, and check that a gallery pick leads back to
 * CutPasteActivity. They add text stickers through AddTextActivity results, then drag, raise and
 * delete them while watching the private overlays list. They also check that the filter action
 * saves the composed layout as a PNG, broadcasts a media scan and opens FilterActivity.
 */
package com.vellabex.ui;

import static com.vellabex.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.images.PadmavatiImages;
import com.vellabex.sticker.StickerTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetFrameEffectActivityTest {
    private SetFrameEffectActivity activity;

    @Before
    public void openWithFrameSix() {
        // The photo is blank at 60x60. The index is zero-based, so 5 selects the frame drawable
        // padmavati_6.
        PadmavatiImages.currentBitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        PadmavatiImages.selectedIndex = 5;
        activity = Robolectric.setupActivity(SetFrameEffectActivity.class);
    }

    /**
     * The shadow records which drawable resource an image view's drawable was created from, so
     * frames are compared by resource id.
     */
    private static int frameOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void photoUnderTheChosenFrameMovesWithTheFinger() {
        ImageView photo = activity.findViewById(R.id.bottom_image);
        assertSame(PadmavatiImages.currentBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(R.drawable.padmavati_6, frameOf(activity.findViewById(R.id.top_image)));

        long now = SystemClock.uptimeMillis();
        // A one-finger move from (50, 50) to (80, 70), 10 ms later, must shift the photo's
        // translation by (30, 20).
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 80, 70, 0));
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(20f, photo.getTranslationY(), 0.01f);
    }

    @Test
    public void suitListTogglesAndATapChangesTheFrame() {
        RecyclerView suits = activity.findViewById(R.id.rv_suit);
        // The same suit button shows the list here and hides it again further down.
        click(activity, R.id.linear_suit);
        assertEquals(View.VISIBLE, suits.getVisibility());
        assertEquals(40, suits.getAdapter().getItemCount());

        // Child 3 selects padmavati_4, the same index + 1 mapping as the selected index in setup.
        suits.getChildAt(3).performClick();
        assertEquals(R.drawable.padmavati_4, frameOf(activity.findViewById(R.id.top_image)));

        click(activity, R.id.linear_suit);
        assertEquals(View.GONE, suits.getVisibility());
    }

    @Test
    public void galleryPickLeadsToCutPasteAgain() throws Exception {
        File picked = TestSupport.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "new.png"), 20, 20, 0x0000FF);
        ShadowActivity shadow = shadowOf(activity);
        click(activity, R.id.linear_gallery);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery result is delivered through the shadow. Only the file sizes are compared, so
        // the "ImageUri" extra may name a copy of the picked file rather than the file itself.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent cutPaste = shadow.getNextStartedActivity();
        assertEquals(CutPasteActivity.class.getName(), cutPaste.getComponent().getClassName());
        assertEquals(picked.length(), new File(cutPaste.getStringExtra("ImageUri")).length());
    }

    /**
     * Adds a sticker in four steps: it clicks add text, checks that AddTextActivity was started,
     * answers RESULT_OK with text, colour, font and alignment 2, and idles the looper. It then
     * returns the last child of image_layout, which is where the new sticker is expected.
     */
    private StickerTextView addText(String text) {
        click(activity, R.id.linear_add_text);
        Intent addText = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddTextActivity.class.getName(), addText.getComponent().getClassName());
        shadowOf(activity).receiveResult(addText, Activity.RESULT_OK,
                new Intent().putExtra("text", text).putExtra("color", Color.BLUE)
                        .putExtra("font", "DejaVuSans.ttf").putExtra("alignment", 2));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup layout = activity.findViewById(R.id.image_layout);
        return (StickerTextView) layout.getChildAt(layout.getChildCount() - 1);
    }

    /**
     * Touches go to the image_layout container rather than to a sticker, so the layout decides
     * which sticker receives them.
     */
    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.findViewById(R.id.image_layout).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void textStickersAreDraggedToppedAndDeleted() throws Exception {
        ViewGroup layout = activity.findViewById(R.id.image_layout);
        View frame = activity.findViewById(R.id.top_image);
        // overlays is private, so it is read by reflection. The assertions below treat its order
        // as the stacking order.
        Field field = SetFrameEffectActivity.class.getDeclaredField("overlays");
        field.setAccessible(true);
        List<View> overlays = (List<View>) field.get(activity);

        StickerTextView first = addText("one");
        // Each sticker is sized to cover the frame view exactly.
        assertEquals(frame.getWidth(), first.getWidth());
        assertEquals(frame.getHeight(), first.getHeight());
        // the sticker's image is 60% of its width (160x80 image), centred; drag it above its height
        float width = first.getWidth();
        float centreX = width / 2;
        float centreY = first.getHeight() / 2f;
        // The image is 0.6 × width wide and half as high, so 0.3 × width. Moving up by its full
        // height plus 20 clears the centre: a 400-wide sticker is moved up 0.3 × 400 + 20 = 140.
        float up = 0.3f * width + 20;
        touch(MotionEvent.ACTION_DOWN, centreX, centreY);
        touch(MotionEvent.ACTION_MOVE, centreX, centreY - up);
        touch(MotionEvent.ACTION_UP, centreX, centreY - up);

        // The new sticker sits at the centre, so a tap at the raised point hits only the first
        // one, which then moves to the end of the list.
        StickerTextView second = addText("two");
        assertEquals(Arrays.asList(first, second), overlays);
        touch(MotionEvent.ACTION_DOWN, centreX, centreY - up);
        touch(MotionEvent.ACTION_UP, centreX, centreY - up);
        assertEquals("the touched sticker goes last", Arrays.asList(second, first), overlays);

        // the newest sticker is in edit mode: its delete control sits on its image's top-right corner
        touch(MotionEvent.ACTION_DOWN, 0.8f * width, centreY - 0.15f * width);
        assertEquals(Arrays.asList(first), overlays);
        assertEquals(-1, layout.indexOfChild(second));
    }

    @Test
    public void saveWritesTheComposedPictureAndOpensTheFilterScreen() throws Exception {
        // External storage is reported as mounted so the picture can be saved in an app_name
        // folder under it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        View composed = activity.findViewById(R.id.image_layout);
        StickerTextView sticker = addText("in edit mode");
        // the task's work runs as soon as it is handed on, so the capture cannot wait for the UI
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.filter, 0);
        // Results are read only once FilterActivity's start has been queued.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        File saved = new File(filter.getStringExtra("img"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)),
                saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved PNG has the same size as image_layout, so the whole composed layout is
        // captured.
        assertEquals(composed.getWidth(), picture.getWidth());
        assertEquals(composed.getHeight(), picture.getHeight());
        // The pixel is sampled where the delete control sat in the previous test's geometry, using
        // this sticker's own size.
        int deleteControl = picture.getPixel((int) (0.8f * sticker.getWidth()), (int) (sticker.getHeight() / 2f - 0.15f * sticker.getWidth()));
        assertTrue("the sticker leaves edit mode before the capture", deleteControl != Color.RED);
        // The first broadcast is a media scan of the saved file's Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }
}
