/*
 * Shows a three-column grid of 40 frame drawables, but only after write-storage, read-storage and
 * camera permissions are all granted. onCreate checks them and builds the grid at once if nothing
 * is missing; otherwise it requests the missing ones and builds the grid from
 * onRequestPermissionsResult. Tapping a frame stores its position in the static
 * PadmavatiImages.selectedIndex and opens CameraGalleryActivity. The frame list is static and
 * built once, so the grid position of a tap is also its index into frameItems.
 */
package com.vellabex.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.R;
import com.vellabex.adapter.FrameListAdapter;
import com.vellabex.drawing.ValueHolder;
import com.vellabex.images.PadmavatiImages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    /**
     * Shared by every instance; list order fixes grid order, so position 0 is padmavati_1 and
     * position 39 is padmavati_40.
     */
    public static List<ValueHolder> frameItems;

    public static int cameraRequestCode = 100;
    public static int galleryRequestCode = 200;


    static {
        // A static initializer runs once per class load, so the list is filled once no matter how
        // many times the activity is created.
        frameItems = new ArrayList<>();
        frameItems.add(new ValueHolder(R.drawable.padmavati_1));
        frameItems.add(new ValueHolder(R.drawable.padmavati_2));
        frameItems.add(new ValueHolder(R.drawable.padmavati_3));
        frameItems.add(new ValueHolder(R.drawable.padmavati_4));
        frameItems.add(new ValueHolder(R.drawable.padmavati_5));
        frameItems.add(new ValueHolder(R.drawable.padmavati_6));
        frameItems.add(new ValueHolder(R.drawable.padmavati_7));
        frameItems.add(new ValueHolder(R.drawable.padmavati_8));
        frameItems.add(new ValueHolder(R.drawable.padmavati_9));
        frameItems.add(new ValueHolder(R.drawable.padmavati_10));
        frameItems.add(new ValueHolder(R.drawable.padmavati_11));
        frameItems.add(new ValueHolder(R.drawable.padmavati_12));
        frameItems.add(new ValueHolder(R.drawable.padmavati_13));
        frameItems.add(new ValueHolder(R.drawable.padmavati_14));
        frameItems.add(new ValueHolder(R.drawable.padmavati_15));
        frameItems.add(new ValueHolder(R.drawable.padmavati_16));
        frameItems.add(new ValueHolder(R.drawable.padmavati_17));
        frameItems.add(new ValueHolder(R.drawable.padmavati_18));
        frameItems.add(new ValueHolder(R.drawable.padmavati_19));
        frameItems.add(new ValueHolder(R.drawable.padmavati_20));
        frameItems.add(new ValueHolder(R.drawable.padmavati_21));
        frameItems.add(new ValueHolder(R.drawable.padmavati_22));
        frameItems.add(new ValueHolder(R.drawable.padmavati_23));
        frameItems.add(new ValueHolder(R.drawable.padmavati_24));
        frameItems.add(new ValueHolder(R.drawable.padmavati_25));
        frameItems.add(new ValueHolder(R.drawable.padmavati_26));
        frameItems.add(new ValueHolder(R.drawable.padmavati_27));
        frameItems.add(new ValueHolder(R.drawable.padmavati_28));
        frameItems.add(new ValueHolder(R.drawable.padmavati_29));
        frameItems.add(new ValueHolder(R.drawable.padmavati_30));
        frameItems.add(new ValueHolder(R.drawable.padmavati_31));
        frameItems.add(new ValueHolder(R.drawable.padmavati_32));
        frameItems.add(new ValueHolder(R.drawable.padmavati_33));
        frameItems.add(new ValueHolder(R.drawable.padmavati_34));
        frameItems.add(new ValueHolder(R.drawable.padmavati_35));
        frameItems.add(new ValueHolder(R.drawable.padmavati_36));
        frameItems.add(new ValueHolder(R.drawable.padmavati_37));
        frameItems.add(new ValueHolder(R.drawable.padmavati_38));
        frameItems.add(new ValueHolder(R.drawable.padmavati_39));
        frameItems.add(new ValueHolder(R.drawable.padmavati_40));
    }

    // layout manager
    private GridLayoutManager layoutManager;

    /**
     * Package-private so the generated binder in this package can assign it; null until
     * ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.rv_frameList)
    RecyclerView rvFrameList;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Stays -1 until a frame is tapped, then holds that tap's grid position.
     */
    private int selectedFrame = -1;

    //Permissions
    private int writeStoragePermission;
    private int readStoragePermission;
    private int cameraPermission;
    ArrayList<String> permissionsToRequest = new ArrayList<>();

    /**
     * Both buttons share one listener, which tells them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showConfirmDialog(String str, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(this).setMessage(str).setPositiveButton(R.string.btn_ok, onClickListener)
                .setNegativeButton(R.string.btn_cancel, onClickListener).create().show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Called only once all three permissions are granted, from onCreate or from
     * onRequestPermissionsResult; until then the RecyclerView has no adapter and shows nothing.
     */
    private void setupFrameList() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The up arrow enabled here arrives as android.R.id.home in onOptionsItemSelected, which
        // finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // With 3 columns the 40 frames fill 14 rows: 13 full rows of three and a last row holding
        // one frame.
        layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        rvFrameList.setLayoutManager(layoutManager);
        rvFrameList.setAdapter(new FrameListAdapter(getApplicationContext(), frameItems, new FrameListAdapter.OnFrameSelectedListener() {
            @Override
            public void onFrameSelected(int position, List<ValueHolder> items) {
                selectedFrame = position;
                // The position goes into the static field before startActivity, so it is set by
                // the time CameraGalleryActivity is created.
                PadmavatiImages.selectedIndex = position;
                Intent intent = new Intent(MainActivity.this, CameraGalleryActivity.class);
                startActivity(intent);
            }
        }));
    }

    /**
     * Queries all three permissions, collects the denied ones, and asks for them in one batch.
     * Returns true only when nothing had to be requested; false means the outcome arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermissions() {
        writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        readStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        // Stays false on the request path, because the user's answer is not known when this method
        // returns.
        boolean permission = false;
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissionsToRequest.add(Manifest.permission.CAMERA);
        }
        if (!permissionsToRequest.isEmpty()) {
            // the result arrives in onRequestPermissionsResult with request code 1
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 1);
        } else {
            permission = true;
        }
        return permission;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // On false the grid is not built here; onRequestPermissionsResult builds it once the
        // answer arrives.
        if (checkPermissions()) {
            setupFrameList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // All three start as granted, so a permission absent from the result arrays stays
                // granted and passes the check below.
                Map<String, Integer> permissionResults = new HashMap<>();
                permissionResults.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                permissionResults.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                // An empty grantResults leaves this block skipped, so the method returns without
                // building the grid or showing a dialog.
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays, so each name is paired
                    // with the result at the same index and overwrites its preset GRANTED value.
                    for (int permissionCounter = 0; permissionCounter < permissions.length; permissionCounter++) {
                        permissionResults.put(permissions[permissionCounter], grantResults[permissionCounter]);
                    }
                    if (permissionResults.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            permissionResults.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            permissionResults.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        setupFrameList();
                        return;
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        showConfirmDialog(getString(R.string.service_permissions_required), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        // Cancel closes the activity, since the grid cannot be
                                        // built without the permissions.
                                        finish();
                                        return;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        // OK asks again; the answer comes back into this method,
                                        // so the ask-and-explain cycle repeats until everything is
                                        // granted, the user cancels, or no rationale is due.
                                        checkPermissions();
                                        return;
                                    default:
                                        return;
                                }
                            }
                        });
                        return;
                    } else {
                        return;
                    }
                }
                return;
            // Request codes other than 1 are ignored.
            default:
                return;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
