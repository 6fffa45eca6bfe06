/*
 * Shows a photo beneath a frame overlay, lets the user add movable text stickers, switch frames
 * from a horizontal list, or fetch a new photo from the camera or gallery, and saves the composed
 * picture as a PNG. The bottom photo comes from PadmavatiImages.currentBitmap and the frame from
 * MainActivity.frameItems. The photo, the frame and every text sticker sit inside imageLayout,
 * whose drawing cache getBitmap reads. Each outside step is a startActivityForResult with request
 * code 1 (gallery), 2 (camera), 20 (filter) or 25 (text), and onActivityResult dispatches on those
 * codes. Saving runs through SaveImageTask: capture on the UI thread, then the write and the
 * FilterActivity launch on a worker thread.
 */
package com.vellabex.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellabex.R;
import com.vellabex.adapter.SuitListAdapter;
import com.vellabex.common.DialogHelper;
import com.vellabex.common.TransformTouchListener;
import com.vellabex.drawing.ValueHolder;
import com.vellabex.images.PadmavatiImages;
import com.vellabex.sticker.StickerTextView;
import com.vellabex.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Text sticker selection is shared between selectText, deselectText and createTextView through
 * selectedText and editingOverlay.
 */
public class SetFrameEffectActivity extends AppCompatActivity {

    private Menu optionsMenu;
    /**
     * Created once in setUpViews, shown by SaveImageTask, and dismissed by saveBitmap,
     * onSaveFinished and the home action.
     */
    Dialog progressDialog;
    DialogHelper dialogHelper;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.top_image)
    ImageView topImage;
    @BindView(R.id.bottom_image)
    ImageView bottomImage;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.txt_camera)
    TextView txtCamera;
    @BindView(R.id.linear_camera)
    LinearLayout linearCamera;
    @BindView(R.id.iv_gallery)
    ImageView ivGallery;
    @BindView(R.id.txt_gallery)
    TextView txtGallery;
    @BindView(R.id.linear_gallery)
    LinearLayout linearGallery;
    @BindView(R.id.iv_suit)
    ImageView ivSuit;
    @BindView(R.id.txt_suit)
    TextView txtSuit;
    @BindView(R.id.linear_suit)
    LinearLayout linearSuit;
    @BindView(R.id.rv_suit)
    RecyclerView rvSuit;
    @BindView(R.id.image_layout)
    RelativeLayout imageLayout;
    @BindView(R.id.iv_text)
    ImageView ivText;
    @BindView(R.id.txt_text)
    TextView txtText;
    @BindView(R.id.linear_add_text)
    LinearLayout linearAddText;
    StickerView editingOverlay;
    Intent pickerIntent;
    /**
     * Set by prepareTempFile before each camera or gallery launch. Request code 1 copies the
     * picked content into it, and codes 1 and 2 both hand its absolute path to CutPasteActivity.
     */
    private File tempFile;
    /**
     * Read from the "position" extra, with 0 when the extra is absent.
     */
    int suitPosition = 0;
    public static List<ValueHolder> suitItems = new ArrayList<>();
    /**
     * Text stickers in stacking order. onTop moves the touched sticker to the end of the list and
     * onDeleteClick removes it.
     */
    private ArrayList<View> overlays = new ArrayList<>();
    /**
     * The sticker currently in edit mode; stays null until the first text is added.
     */
    private StickerTextView selectedText;

    private int requestWidth = 100, requestHeight = 200;

    /**
     * ButterKnife.bind must follow setContentView because it looks views up in the inflated
     * layout, and setUpViews uses those bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setframe_effect);
        ButterKnife.bind(this);
        setUpViews();
    }

    /**
     * Runs on SaveImageTask's worker thread. It writes the PNG into a folder named after app_name,
     * announces the file to the media scanner, and starts FilterActivity with the path under "img"
     * and request code 20.
     */
    private void saveBitmap(Bitmap bitmap) {
        try {
            Log.e("SetFrameEffectActivity", "saveBitmap: ");
            File dir = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "");
            // mkdir creates a single directory level, which is enough because the parent is the
            // external storage root.
            if (!dir.exists()) {
                dir.mkdir();
            }
            // A millisecond timestamp names the file (for example 1234567890123.png), so each save
            // gets its own file instead of overwriting the last one.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + System.currentTimeMillis() + ".png");
            String path = file.toString();
            OutputStream fOut = new FileOutputStream(path);

            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
            // The scan broadcast lets gallery apps list the new PNG.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            Log.e("SetFrameEffectActivity", "path==>>: " + path);
            Intent intent = new Intent(getApplicationContext(), FilterActivity.class);
            dialogHelper.dismissDialog(progressDialog);
            intent.putExtra("img", path);
            // Request code 20 comes back to onActivityResult, which finishes this activity with
            // RESULT_OK.
            startActivityForResult(intent, 20);
        } catch (IOException e) {
            Log.e("SetFrameEffectActivity", "saveBitmap", e);
            // Posted to the UI thread because this method runs on the task's worker thread, where
            // a Toast cannot be shown directly.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SetFrameEffectActivity.this, R.string.save_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // Reached on both the success and the IOException path, so the progress dialog always
        // closes.
        dialogHelper.dismissDialog(progressDialog);
    }


    /**
     * Takes both stickers out of edit mode. Each is null-checked, so this is harmless before any
     * text exists. selectedText keeps its value.
     */
    private void deselectText(StickerTextView stickerTextView) {
        if (editingOverlay != null) {
            editingOverlay.setInEdit(false);
        }
        if (stickerTextView != null) {
            stickerTextView.setInEdit(false);
        }
    }


    /**
     * Takes the previous sticker out of edit mode before putting the new one in, so at most one
     * shows its edit controls. The argument must be non-null.
     */
    private void selectText(StickerTextView stickerTextView) {
        if (this.editingOverlay != null) {
            this.editingOverlay.setInEdit(false);
        }
        if (this.selectedText != null) {
            this.selectedText.setInEdit(false);
        }
        this.selectedText = stickerTextView;
        this.selectedText.setInEdit(true);
    }

    /**
     * Creates a sticker sized to topImage's current width and height, so the frame must already be
     * laid out. It adds the sticker to imageLayout and to overlays, then selects it. Deleting a
     * sticker removes it from both.
     */
    private void createTextView(String text, int color, String font, int alignment) {
        final StickerTextView stickerTextView = new StickerTextView(this, -1, 0L);
        stickerTextView.setImageResource(R.mipmap.iv_text_background);
        // selectedText is set before selectText runs, so selectText turns this same sticker off
        // and then back on.
        selectedText = stickerTextView;
        selectedText.setText(text);
        selectedText.setFontColor(color);
        selectedText.setFont(getApplicationContext(), font);
        selectedText.setalignment(alignment);
        selectedText.setInEdit(true);
        stickerTextView.setOperationListener(new StickerTextView.OperationListener() {
            @Override
            public void onDeleteClick() {
                overlays.remove(stickerTextView);
                imageLayout.removeView(stickerTextView);
            }

            @Override
            public void onEdit(StickerTextView stickerTextView) {

            }

            @Override
            public void onSelect(StickerTextView stickerTextView) {

            }

            @Override
            public void onTop(StickerTextView stickerTextView) {
                // keep the touched text last in the list
                int tempIntex = overlays.indexOf(stickerTextView);
                if (tempIntex != overlays.size() - 1) {
                    overlays.add(overlays.remove(tempIntex));
                }
            }
        });
        // The child added last draws above the photo and the frame.
        imageLayout.addView(stickerTextView, new RelativeLayout.LayoutParams(topImage.getWidth(), topImage.getHeight()));
        overlays.add(stickerTextView);
        selectText(stickerTextView);
    }


    /**
     * Sets up the action bar with an up arrow, builds the single progress dialog, and loads the
     * frame and the photo.
     */
    private void setUpViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialogHelper = new DialogHelper(getApplicationContext());
        progressDialog = dialogHelper.createDialog(SetFrameEffectActivity.this, false);
        suitPosition = getIntent().getIntExtra("position", 0);
        Bitmap displayImage = PadmavatiImages.currentBitmap;
        try {
            // Any exception here, such as an index outside frameItems, is swallowed, and topImage
            // is left without a frame.
            topImage.setImageResource(MainActivity.frameItems.get(PadmavatiImages.selectedIndex).getValue());
        } catch (Exception e) {
        }
        bottomImage.setImageBitmap(displayImage);
        // Only the photo gets a touch listener; the frame above it gets none.
        bottomImage.setOnTouchListener(new TransformTouchListener(getApplicationContext()));
    }


    /**
     * prepareTempFile runs first so that request code 1 has a destination file to copy into.
     */
    private void openGallery() {
        prepareTempFile();
        pickerIntent = new Intent(Intent.ACTION_PICK);
        pickerIntent.setType("image/*");
        startActivityForResult(pickerIntent, 1);
    }

    /**
     * Chooses the camera's output URI. If storage is not mounted it uses
     * PhotoFileProvider.CONTENT_URI; on API 24 and above it uses a FileProvider content URI, since
     * passing file URIs to other apps is rejected there; below that it uses a plain file URI. Any
     * failure, such as having no camera app, is logged and the launch is dropped.
     */
    private void openCamera() {
        prepareTempFile();
        pickerIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri outputFileUri = null;
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                outputFileUri = PhotoFileProvider.CONTENT_URI;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    outputFileUri = FileProvider.getUriForFile(SetFrameEffectActivity.this, "com.vellabex.provider", tempFile);
                } else {
                    outputFileUri = Uri.fromFile(tempFile);
                }
            }
            pickerIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            pickerIntent.putExtra("return-data", true);

            startActivityForResult(pickerIntent, 2);
        } catch (Throwable t) {
            Log.d("MainActivity", "cannot take picture", t);
        }
    }

    /**
     * mkdirs creates the app folder and its temp folder in one call. The fixed file name means
     * each new pick overwrites the previous one.
     */
    private void prepareTempFile() {
        String storagePath = Environment.getExternalStorageDirectory().toString();
        File file = new File(storagePath + "/" + getString(R.string.app_name) + "/temp");
        file.mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(storagePath + "/" + getString(R.string.app_name) + "/temp/", "padmavati.jpg");
        } else {
            tempFile = new File(getFilesDir(), "padmavati.jpg");
        }
    }

    /**
     * Called on every suit tap, so a fresh layout manager and adapter replace the old ones each
     * time.
     */
    private void setUpSuitList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.scrollToPosition(0);
        rvSuit.setLayoutManager(linearLayoutManager);
        rvSuit.setHasFixedSize(true);
        setSuitAdapter();
    }

    private void setSuitAdapter() {
        // Tapping an item shows MainActivity.frameItems at that position as the frame.
        SuitListAdapter suitListAdapter = new SuitListAdapter(getApplicationContext(), MainActivity.frameItems, new SuitListAdapter.OnSuitSelectedListener() {
            @Override
            public void onSuitSelected(int position, List<ValueHolder> suitItems) {
                topImage.setImageResource(MainActivity.frameItems.get(position).getValue());
            }
        });
        rvSuit.setAdapter(suitListAdapter);
    }


    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED unless a result
     * was set earlier.
     */
    @Override
    public void onBackPressed() {
        if (rvSuit.getVisibility() == View.VISIBLE) {
            rvSuit.setVisibility(View.GONE);
        }
        finish();
    }

    /**
     * One handler for all four rows, chosen by view id. Every branch except suit hides the frame
     * list. The suit branch shows the list only when it is GONE; a VISIBLE or INVISIBLE list
     * becomes GONE.
     */
    @OnClick({R.id.linear_camera, R.id.linear_gallery, R.id.linear_suit, R.id.linear_add_text})
    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.linear_camera:
                rvSuit.setVisibility(View.GONE);
                openCamera();
                break;
            case R.id.linear_gallery:
                deselectText(selectedText);
                rvSuit.setVisibility(View.GONE);
                openGallery();
                break;
            case R.id.linear_suit:
                setUpSuitList();
                if (rvSuit.getVisibility() == View.GONE) {
                    rvSuit.setVisibility(View.VISIBLE);
                } else {
                    rvSuit.setVisibility(View.GONE);
                }
                break;
            case R.id.linear_add_text:
                rvSuit.setVisibility(View.GONE);
                deselectText(selectedText);
                // The result of AddTextActivity returns as request code 25.
                Intent i = new Intent(SetFrameEffectActivity.this, AddTextActivity.class);
                startActivityForResult(i, 25);
                break;
        }
    }


    /**
     * Public entry point for adding a text sticker; it forwards straight to createTextView.
     */
    public void addText(String data, int color, String fontName, int aligh) {
        createTextView(data, color, fontName, aligh);
    }

    /**
     * Results are handled only for RESULT_OK; unknown request codes fall through the switch
     * without effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        // Let's read picked image data - its URI
                        Uri pickedImage = data.getData();
                        // update temp file from picked image
                        try (InputStream in = getContentResolver().openInputStream(pickedImage);
                             OutputStream out = new FileOutputStream(tempFile)) {
                            // try-with-resources closes both streams even when the copy fails.
                            DialogHelper.copyStream(in, out);
                        }
                        Intent i = new Intent(SetFrameEffectActivity.this, CutPasteActivity.class);
                        i.putExtra("ImageUri", tempFile.getAbsolutePath());
                        Log.e("SetFrameEffectActivity", "onActivityResult: " + tempFile.getAbsolutePath());
                        startActivity(i);
                    } catch (Throwable t) {
                        Log.e("MainActivity", "Error while creating temp file", t);
                    }
                    break;
                case 2:
                    // Relies on the camera having written to the output URI set in openCamera, so
                    // only the temp path is passed on.
                    Intent i = new Intent(SetFrameEffectActivity.this, CutPasteActivity.class);
                    i.putExtra("ImageUri", tempFile.getAbsolutePath());
                    startActivity(i);
                    break;
                case 20:
                    // With data, the result carries iseffect=true and the return skips the super
                    // call; without data, a plain RESULT_OK is set.
                    if (data != null) {
                        Intent intent = new Intent();
                        intent.putExtra("iseffect", true);
                        setResult(RESULT_OK, intent);
                        finish();
                        return;
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                    break;
                case 25:
                    if (data != null) {
                        // If an extra is missing, color and alignment default to 0 and the strings
                        // become null.
                        addText(data.getStringExtra("text"), data.getIntExtra("color", 0), data.getStringExtra("font"), data.getIntExtra("alignment", 0));
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.filter_menu, menu);
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // true marks the item as handled; unknown items defer to the superclass.
        boolean retValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                dialogHelper.dismissDialog(progressDialog);
                finish();
                break;
            case R.id.filter:
                // The text leaves edit mode first, so its controls are not captured. onPreExecute
                // shows the progress dialog and captures on the UI thread, and the write then
                // runs on a worker thread.
                rvSuit.setVisibility(View.GONE);
                deselectText(selectedText);
                new SetFrameEffectActivity.SaveImageTask().execute();
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }

    /**
     * Non-static, so it reads the activity's dialog fields and calls its methods. AsyncTask runs
     * onPreExecute on the UI thread, doInBackground on a worker thread, and then onPostExecute on
     * the UI thread, in that order.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Assigned on the UI thread in onPreExecute before doInBackground reads it on the worker
         * thread.
         */
        private Bitmap capture;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialogHelper.showDialog(progressDialog);
            capture = getBitmap();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            saveInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            onSaveFinished(result);
        }

        /**
         * Overridable hooks separate the work from the AsyncTask callbacks.
         */
        protected void saveInBackground() {
            saveBitmap(capture);
        }

        protected void onSaveFinished(Void result) {
            super.onPostExecute(result);
            dialogHelper.dismissDialog(progressDialog);
        }
    }

    /**
     * Renders imageLayout, with the photo, the frame and the stickers, into a bitmap of the
     * layout's size. It touches views, so it must run on the UI thread, which is why SaveImageTask
     * calls it from onPreExecute.
     */
    public Bitmap getBitmap() {
        Log.e("SetFrameEffectActivity", "getBitmap: ");
        imageLayout.setDrawingCacheEnabled(true);
        imageLayout.buildDrawingCache(true);
        imageLayout.buildDrawingCache();
        Bitmap returnBitmap = Bitmap.createBitmap(imageLayout.getDrawingCache());
        imageLayout.setDrawingCacheEnabled(false);
        return returnBitmap;
    }
}
