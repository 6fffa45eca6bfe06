/*
 * Gets one photo into a single temp file and passes its path on. Each button click first points
 * tempFile at the file. The camera branch then asks the camera app to write straight into that
 * file, and the gallery branch copies the picked image into it once the result arrives.
 * onActivityResult reads the tempFile that the preceding onClick set, then opens CutPasteActivity
 * with the absolute path under "ImageUri". Request codes are shared with MainActivity.
 */
package com.vellabex.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.vellabex.R;
import com.vellabex.common.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes the photo for the frame chosen in MainActivity, from the camera or the gallery, into the
 * temp file, and hands its path to CutPasteActivity under "ImageUri".
 */
public class CameraGalleryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Null until the first click; reassigned by prepareTempFile on every click.
     */
    private File tempFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_gallery);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        findViewById(R.id.btn_camera).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs before either branch, so the camera output URI and the later gallery copy both
        // target the same file.
        prepareTempFile();
        if (view.getId() == R.id.btn_camera) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri outputFileUri;
            // There are three URI forms. With external storage unmounted it uses the
            // PhotoFileProvider content URI. On Android N and later it uses a FileProvider URI for
            // tempFile, because plain file URIs can't be handed to another app there. Otherwise it
            // uses a file URI.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                outputFileUri = PhotoFileProvider.CONTENT_URI;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputFileUri = FileProvider.getUriForFile(this, "com.vellabex.provider", tempFile);
            } else {
                outputFileUri = Uri.fromFile(tempFile);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, MainActivity.cameraRequestCode);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, MainActivity.galleryRequestCode);
        }
    }

    /**
     * Same place as SetFrameEffectActivity's temp file: each photo overwrites the previous one.
     */
    private void prepareTempFile() {
        // The folder is created whether or not storage is mounted. The file only goes into it when
        // storage is mounted; otherwise it goes in the app's internal files directory.
        String storagePath = Environment.getExternalStorageDirectory().toString();
        new File(storagePath + "/" + getString(R.string.app_name) + "/temp").mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(storagePath + "/" + getString(R.string.app_name) + "/temp/", "padmavati.jpg");
        } else {
            tempFile = new File(getFilesDir(), "padmavati.jpg");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture or pick does nothing, and the user stays on this screen.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // Only a gallery result needs copying, because the camera already wrote into tempFile
            // through EXTRA_OUTPUT.
            if (requestCode == MainActivity.galleryRequestCode) {
                // Bytes are copied unchanged, so the file keeps the picked image's own format
                // whatever its file name says.
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(tempFile);
                DialogHelper.copyStream(in, out);
                out.close();
                in.close();
            }
            // Any OK result, from the camera or the gallery, continues here with the same path.
            Intent intent = new Intent(this, CutPasteActivity.class);
            intent.putExtra("ImageUri", tempFile.getAbsolutePath());
            startActivity(intent);
        } catch (Throwable t) {
            Log.e("CameraGalleryActivity", "Error while creating temp file", t);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
