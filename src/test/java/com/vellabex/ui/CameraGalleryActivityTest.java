/*
 * Exercises both branches of CameraGalleryActivity through the intents that Robolectric records as
 * started. The gallery case checks that the picked image's bytes reach the temp file. The camera
 * case checks that the output URI follows the storage state. Results are fed back with
 * receiveResult, which calls the activity's onActivityResult.
 */
package com.vellabex.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.vellabex.R;
import com.vellabex.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CameraGalleryActivityTest {

    @Test
    public void galleryPickIsCopiedToTheTempFileAndOpensCutPaste() throws Exception {
        // A real 30×20 PNG in the cache directory. It is compared byte for byte later, so the temp
        // file's .jpg name doesn't matter.
        File picked = TestSupport.png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), 30, 20, 0xCC3300);
        CameraGalleryActivity activity = Robolectric.setupActivity(CameraGalleryActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns a file URI to the PNG as the picked image's data.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent cutPaste = shadow.getNextStartedActivity();
        assertEquals(CutPasteActivity.class.getName(), cutPaste.getComponent().getClassName());
        File temp = new File(cutPaste.getStringExtra("ImageUri"));
        assertEquals("padmavati.jpg", temp.getName());
        // Identical bytes show that the gallery branch copies without re-encoding.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(temp.toPath()));
    }

    @Test
    public void cameraWritesThroughTheFileProviderAndOpensCutPaste() {
        CameraGalleryActivity activity = Robolectric.setupActivity(CameraGalleryActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_camera).performClick();
        // In this test environment external storage starts unmounted, as the assertion shows, so
        // the first capture gets the PhotoFileProvider URI.
        assertEquals("storage not mounted", PhotoFileProvider.CONTENT_URI,
                shadow.getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(Looper.getMainLooper()).idle();

        // Once storage is mounted, the expected authority shows that the FileProvider branch is
        // taken.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_camera).performClick();
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.vellabex.provider", output.getAuthority());
        // A null data intent is enough here, because the camera branch reads only tempFile.
        shadow.receiveResult(capture, Activity.RESULT_OK, null);

        Intent cutPaste = shadow.getNextStartedActivity();
        assertEquals(CutPasteActivity.class.getName(), cutPaste.getComponent().getClassName());
        // The capture URI and the path passed on both name the same file.
        assertEquals("padmavati.jpg", output.getLastPathSegment());
        assertEquals("padmavati.jpg", new File(cutPaste.getStringExtra("ImageUri")).getName());
    }
}
