/*
 * Loads the photo from its path and gives a CutoutView a copy scaled to the screen's width. Three
 * controls are routed to that view: clear, feather and done. The cut-out reaches the next screen
 * through a static field rather than the intent, so EraserActivity sees whatever was stored last.
 */
package com.vellabex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.vellabex.R;
import com.vellabex.cutout.CutoutView;
import com.vellabex.images.PadmavatiImages;

/**
 * Shows the photo at "ImageUri", scaled to the screen's width, for the user to trace the part to
 * keep. Done crops it, puts the cut-out into PadmavatiImages.currentBitmap and opens
 * EraserActivity.
 */
public class CutPasteActivity extends AppCompatActivity implements View.OnClickListener {

    CutoutView cutoutView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_paste);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bitmap photo = BitmapFactory.decodeFile(getIntent().getStringExtra("ImageUri"));
        int width = getResources().getDisplayMetrics().widthPixels;
        // Height keeps the aspect ratio. For example, a 2000×1500 photo on a 1080-pixel screen
        // gives 1500*1080/2000 = 810. Multiplying before dividing keeps the integer ratio from
        // collapsing to 0 or 1.
        int height = photo.getHeight() * width / photo.getWidth();
        cutoutView = new CutoutView(this);
        cutoutView.setBitmap(Bitmap.createScaledBitmap(photo, width, height, true));
        ((FrameLayout) findViewById(R.id.cutout_container)).addView(cutoutView);

        findViewById(R.id.btn_clear).setOnClickListener(this);
        findViewById(R.id.chk_feather).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                cutoutView.clear();
                break;
            case R.id.chk_feather:
                // Feathering follows the checkbox's state after the click has toggled it.
                cutoutView.setFeathered(((CheckBox) view).isChecked());
                break;
            case R.id.btn_done:
                // Each tap on Done crops again from the current outline and overwrites the stored
                // bitmap.
                PadmavatiImages.currentBitmap = cutoutView.getCroppedBitmap();
                startActivity(new Intent(this, EraserActivity.class));
                break;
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
