/*
 * Checks MainActivity's permission flow and its frame grid. The activity asks for the three
 * PERMISSIONS with request code 1. Its RecyclerView gets an adapter of 40 frames in three columns
 * only when every permission is granted, either before launch or through
 * onRequestPermissionsResult. A refusal that comes with a rationale shows a dialog: OK asks again
 * and Cancel finishes the screen. Tapping a frame stores its position in
 * PadmavatiImages.selectedIndex and opens CameraGalleryActivity.
 */
package com.vellabex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.vellabex.R;
import com.vellabex.TestSupport;
import com.vellabex.images.PadmavatiImages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The order matters, because the result arrays below are read by position: index 2 is the
     * camera.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Granting on the application shadow before the activity is built means setup already finds
     * every permission granted.
     */
    private static void grantAll() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(PERMISSIONS);
    }

    @Test
    public void grantedPermissionsShowTheFrameGridAndATapOpensCameraGallery() throws Exception {
        grantAll();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rv_frameList);

        assertEquals(40, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        ImageView first = grid.getChildAt(0).findViewById(R.id.frame_image);
        // The frame images load asynchronously, so the test waits until the first cell has a
        // drawable.
        TestSupport.idleUntil(() -> first.getDrawable() != null);
        assertNotNull("Picasso loads the frame", first.getDrawable());

        // Child 4 gives selectedIndex 4, so the stored value is the zero-based adapter position.
        grid.getChildAt(4).performClick();
        assertEquals(4, PadmavatiImages.selectedIndex);
        assertEquals(CameraGalleryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionResultBuildsTheGridOnlyWhenAllAreGranted() {
        // Nothing is granted here, so setup makes a request with code 1 and the grid has no
        // adapter yet.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.rv_frameList);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(grid.getAdapter());

        // refused without rationale: nothing happens
        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0, PackageManager.PERMISSION_DENIED});
        assertNull(grid.getAdapter());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(1, PERMISSIONS, new int[]{0, 0, 0});
        // Once all three results are 0, the grid is built with its 40 frames.
        assertEquals(40, grid.getAdapter().getItemCount());
    }

    @Test
    public void refusedWithRationaleAsksAgainOnOkAndClosesOnCancel() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A rationale for the camera alone is enough to bring up the explanation dialog when all
        // three are refused.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        activity.onRequestPermissionsResult(1, PERMISSIONS, refused);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.service_permissions_required), shadowOf(dialog).getMessage());
        // The earlier request is kept so the test can show that OK makes a new request instead of
        // closing the screen.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.isFinishing());

        // A second refusal brings up the dialog again, and this time its negative button finishes
        // the activity.
        activity.onRequestPermissionsResult(1, PERMISSIONS, refused);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeClosesTheScreen() {
        grantAll();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The home (up) item is enough to finish the screen once permissions are granted.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
