/*
 * Checks FilterActivity, opened with the path of a 48x32 PNG under "Photo Frame" in external
 * storage, passed in the "img" extra. The tests check that the GPUImageView shows that image and
 * that the thumbnail grid offers four filters, where a tap applies one. They check that Save
 * rewrites the same file and starts ShareActivty with its path, and that a failed save reported
 * through onPictureSaved leaves both the file and the screen alone. They also check that
 * onFilterSelected replaces the current filter only with a non-null filter of a different class.
 */
package com.vellabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.vellabex.R;
import com.vellabex.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterActivityTest {
    private File image;
    private FilterActivity activity;
    private GPUImageView view;

    @Before
    public void openSavedPicture() throws Exception {
        // External storage is reported as mounted so the picture can be written under its
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        image = TestSupport.png(new File(Environment.getExternalStorageDirectory(), "Photo Frame/123.png"), 48, 32, 0x884422);
        activity = Robolectric.buildActivity(FilterActivity.class, new Intent().putExtra("img", image.getPath())).setup().get();
        view = activity.findViewById(R.id.iv_gpu_filter);
    }

    @Test
    public void tappedFilterIsAppliedAndSaveRewritesTheFileThenOpensShare() throws Exception {
        // A drawable width of 48 shows the view holds the file's own pixels at their original
        // size.
        assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
        GridView thumbnails = activity.findViewById(R.id.thumbnails);
        assertEquals(4, thumbnails.getAdapter().getCount());
        // Child index 2 is the third thumbnail, and tapping it must set a sepia filter.
        thumbnails.getChildAt(2).performClick();
        assertTrue(view.getFilter() instanceof GPUImageSepiaFilter);

        // The modification time is set to 0 so that any rewrite can be seen as lastModified
        // becoming greater than 0.
        image.setLastModified(0);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        // Results are read only after a next activity has been queued, since the save does not
        // finish within the menu call.
        TestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivty.class.getName(), share.getComponent().getClassName());
        assertEquals(image.getPath(), share.getStringExtra("img"));
        assertTrue("the file is written again", image.lastModified() > 0);
        // The rewritten file still decodes at 48 wide, so the filtered picture is saved at the
        // photo's own size.
        assertEquals(48, BitmapFactory.decodeFile(image.getPath()).getWidth());
    }

    @Test
    public void aCopyThatFailsKeepsTheOriginalAndStaysOnTheFilterScreen() {
        // The reported Uri names a file that does not exist. The original still decodes at 48
        // wide, no activity is started and the screen does not finish.
        activity.onPictureSaved(Uri.fromFile(new File(image.getParentFile(), "missing.png")));
        assertEquals("the original is kept", 48, BitmapFactory.decodeFile(image.getPath()).getWidth());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aFilterOfTheSameClassKeepsTheCurrentOneAnotherClassReplacesIt() {
        // Pending main-thread work from setup is drained before the filter calls below.
        shadowOf(Looper.getMainLooper()).idle();
        GPUImageFilter sepia = new GPUImageSepiaFilter();
        activity.onFilterSelected(sepia);
        assertSame(sepia, view.getFilter());

        // A new instance of the same class is ignored, and so is null. The later grayscale filter,
        // a different class, replaces sepia.
        activity.onFilterSelected(new GPUImageSepiaFilter());
        assertSame(sepia, view.getFilter());
        activity.onFilterSelected(null);
        assertSame(sepia, view.getFilter());

        GPUImageFilter grayscale = new GPUImageGrayscaleFilter();
        activity.onFilterSelected(grayscale);
        assertSame(grayscale, view.getFilter());
    }
}
