/*
 * Shows the image file named by the "img" extra in a GPUImageView and lets the user pick a filter
 * from a grid of thumbnails. Once setUpViews has loaded the image, ThumbnailLoader calls
 * onFilterSelected, which swaps in the filter and re-renders. Save shows a progress dialog and has
 * the view write the filtered picture to the gallery. Its callback, onPictureSaved, copies that
 * picture back over the original file and removes the gallery entry, then requests media scans.
 * Last, an interstitial ad is shown, and its callbacks dismiss the dialog and open ShareActivty.
 * imagePath ties these steps together.
 */
package com.vellabex.ui;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vellabex.R;
import com.vellabex.ads.InterstitialAds;
import com.vellabex.ads.ThumbnailLoader;
import com.vellabex.common.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity extends AppCompatActivity
        implements MediaScannerConnection.OnScanCompletedListener, ThumbnailLoader.FilterCallback, GPUImageView.OnPictureSavedListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_gpu_filter)
    GPUImageView ivGpuFilter;
    @BindView(R.id.thumbnails)
    GridView thumbnails;

    /**
     * Read from the "img" extra in setUpViews; used by thumbnail loading, save, the file copy and
     * the share intent.
     */
    String imagePath;
    private GPUImageFilter gpuFilter;
    boolean isEffect = false;
    Dialog progressDialog;
    DialogHelper dialogHelper;
    ThumbnailLoader.FilterWrapper filterWrapper;
    private Menu optionsMenu;

    /**
     * Replaces the filter only when none is set yet, or when the new filter is non-null and of a
     * different class. Picking a filter of the same class again keeps the current instance and its
     * wrapper.
     */
    private void setGpuFilter(GPUImageFilter filter) {
        if (this.gpuFilter == null || (filter != null && !this.gpuFilter.getClass().equals(filter.getClass()))) {
            this.gpuFilter = filter;
            this.ivGpuFilter.setFilter(this.gpuFilter);
            filterWrapper = new ThumbnailLoader.FilterWrapper(gpuFilter);
        }
    }

    private void setUpViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialogHelper = new DialogHelper(getApplicationContext());
        progressDialog = dialogHelper.createDialog(this, false);

        imagePath = getIntent().getStringExtra("img");
        isEffect = getIntent().getBooleanExtra("iseffect", false);

        // inScaled false prevents density scaling, and a sample size of 1 decodes the file at full
        // resolution.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inSampleSize = 1;

        Bitmap image = BitmapFactory.decodeFile(imagePath, options);
        ivGpuFilter.setImage(image);

        // This activity is the callback, so a thumbnail selection arrives at onFilterSelected.
        ThumbnailLoader.loadThumbnails(this, thumbnails, imagePath, this);
    }

    /**
     * Called after saveToPictures finishes. The bytes at uri are copied to a temporary file, which
     * then replaces the source file. Only after that is the entry at uri removed from the content
     * resolver. If the copy fails, the source file and the entry at uri are kept, the user is told
     * and this screen stays.
     */
    @Override
    public void onPictureSaved(Uri uri) {

        File f = new File(imagePath);
        // The copy sits next to the source, for example a.jpg.tmp beside a.jpg, so the later
        // rename stays in the same directory.
        File copy = new File(imagePath + ".tmp");

        int read = 0;
        byte[] data = new byte[1024];

        InputStream in = null;
        OutputStream out = null;

        try {
            in = getContentResolver().openInputStream(uri);
            out = new FileOutputStream(copy);

            // Copies in chunks of up to 1024 bytes, and only the bytes read are written; for
            // example, 2500 bytes go out as 1024, 1024 and 452.
            while ((read = in.read(data)) > 0) {
                out.write(Arrays.copyOfRange(data, 0, Math.max(0, read)));
            }

            in.close();
            out.close();
            // The target is deleted first so the rename does not run into an existing file.
            if (f.exists()) {
                f.delete();
            }
            // A failed rename is turned into an exception so it goes through the same failure path
            // as a failed copy.
            if (!copy.renameTo(f)) {
                throw new IOException("Cannot replace " + f);
            }
        } catch (Exception e) {
            Log.e("FilterActivity", "onPictureSaved", e);
            if (f.exists()) {
                copy.delete();
            }
            // On failure the dialog is closed, a toast is shown and the method returns, so the
            // gallery entry is kept and no scan or ad follows.
            dialogHelper.dismissDialog(progressDialog);
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            try {
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs only after the source file has been replaced, and removes the separate copy written
        // by saveToPictures.
        ContentResolver cr = getApplicationContext().getContentResolver();
        cr.delete(uri, null, null);

        // Both branches broadcast a scan of the external storage root; the broadcast after them
        // scans the replaced file itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            Uri contentUri = Uri.parse("file://" + file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
        } else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(
                            "file://" + Environment.getExternalStorageDirectory())));
        }
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getAbsolutePath()))));

        InterstitialAds.showInterstitialAd(FilterActivity.this, new InterstitialAds.AdCallback() {
            @Override
            public void onAdReady() {
                // The dialog is dismissed 500 ms later through DismissDialogTask, while finish is
                // called at once.
                new Handler().postDelayed(
                        new DismissDialogTask(),
                        500
                );
                finish();
            }

            @Override
            public void onAdFinished() {
                // Opens the share screen for the same path, with request code 20.
                Intent intent = new Intent(FilterActivity.this, ShareActivty.class);
                intent.putExtra("img", imagePath);
                startActivityForResult(intent, 20);
            }
        });
    }

    @Override
    public void onFilterSelected(GPUImageFilter filter) {
        // requestRender runs even when setGpuFilter kept the old filter.
        setGpuFilter(filter);
        ivGpuFilter.requestRender();
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

    /**
     * Posted with a delay from onAdReady so the progress dialog closes after the activity has
     * started finishing.
     */
    class DismissDialogTask implements Runnable {
        @Override
        public void run() {
            dialogHelper.dismissDialog(progressDialog);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        setUpViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save_menu, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // The dialog shown here is closed either by the failure path in onPictureSaved or
                // by DismissDialogTask. The picture is saved under a folder named after the app,
                // with the source file's name.
                dialogHelper.showDialog(progressDialog);
                ivGpuFilter.saveToPictures(getString(R.string.app_name), new File(imagePath).getName(), this);
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;

    }
}
