/*
 * Sets up the eraser editing screen and routes user input to an EraserView. onCreate inflates the
 * layout and binds the views, then setUpViews wraps the shared bitmap in a new EraserView, adds it
 * to linearErase and starts in zoom mode. Each floating button goes to Clicked, which turns all
 * tool buttons white and then highlights the chosen one before calling the matching EraserView
 * action. The seek bars change the brush and touch offset directly on the view. The menu can reset
 * the view, hand the edited bitmap to SetFrameEffectActivity through the same static field, or
 * close the screen.
 */
package com.vellabex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.vellabex.R;
import com.vellabex.images.PadmavatiImages;
import com.vellabex.view.EraserView;

/**
 * Screen that edits the bitmap held in PadmavatiImages.currentBitmap through an EraserView. It also
 * listens to both seek bars: seek1 sets the brush size and seek2 sets the touch offset.
 */
public class EraserActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Created in setUpViews, and every handler after onCreate dereferences it, so nothing may use
     * it before setUpViews runs.
     */
    EraserView eraserView;
    Bitmap sourceBitmap;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.multiple_actions_left)
    FloatingActionsMenu multipleActionsLeft;
    @BindView(R.id.floating_eraser)
    FloatingActionButton floatingEraser;
    @BindView(R.id.floating_repair)
    FloatingActionButton floatingRepair;
    @BindView(R.id.floating_undo)
    FloatingActionButton floatingUndo;
    @BindView(R.id.floating_redo)
    FloatingActionButton floatingRedo;
    @BindView(R.id.floating_zoom)
    FloatingActionButton floatingZoom;

    @BindView(R.id.seek1)
    SeekBar seek1;
    @BindView(R.id.seek2)
    SeekBar seek2;

    @BindView(R.id.linear_erase)
    LinearLayout linearErase;

    /**
     * Requires ButterKnife.bind to have run, because it reads toolbar, the seek bars, linearErase
     * and the buttons.
     */
    private void setUpViews() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The bitmap comes from the shared static PadmavatiImages field, not from the intent extras.
        // Whatever was stored there last is what gets edited.
        sourceBitmap = PadmavatiImages.currentBitmap;

        seek1.setOnSeekBarChangeListener(this);
        seek2.setOnSeekBarChangeListener(this);

        // MATCH_PARENT in both directions makes the EraserView fill the linearErase container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        eraserView = new EraserView(this, getApplicationContext(), sourceBitmap);
        linearErase.addView(eraserView, params);

        // The screen opens in zoom mode, so the zoom button is the one shown highlighted.
        resetToolColors();
        floatingZoom.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_dark_gray));
        eraserView.enterZoomMode();
    }

    /**
     * Each case first turns all five tool buttons white, then tints its own dark gray, so only one
     * tool appears active at a time.
     */
    @OnClick({R.id.floating_eraser, R.id.floating_repair, R.id.floating_undo, R.id.floating_redo, R.id.floating_zoom, R.id.multiple_actions_left})
    public void Clicked(View view) {
        switch (view.getId()) {

            case R.id.floating_eraser:
                resetToolColors();
                floatingEraser.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_dark_gray));
                eraserView.enableEraser();
                // After the action, when the view is in toggle mode and has an erase bitmap,
                // inverseMatrix is recomputed from imageMatrix so the two stay matched.
                // Matrix.invert leaves inverseMatrix unchanged if imageMatrix cannot be inverted.
                if (eraserView.isToggle()) {
                    if (eraserView.eraseBitmap != null) {
                        eraserView.imageMatrix.invert(eraserView.inverseMatrix);
                    }
                }
                break;

            case R.id.floating_repair:
                resetToolColors();
                floatingRepair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_dark_gray));
                eraserView.showOriginalImage();
                if (eraserView.isToggle()) {
                    if (eraserView.eraseBitmap != null) {
                        eraserView.imageMatrix.invert(eraserView.inverseMatrix);
                    }
                }
                break;

            case R.id.floating_undo:
                resetToolColors();
                floatingUndo.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_dark_gray));
                eraserView.undo();
                if (eraserView.isToggle()) {
                    if (eraserView.eraseBitmap != null) {
                        eraserView.imageMatrix.invert(eraserView.inverseMatrix);
                    }
                }
                break;

            case R.id.floating_redo:
                resetToolColors();
                floatingRedo.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_dark_gray));
                eraserView.redo();
                if (eraserView.isToggle()) {
                    if (eraserView.eraseBitmap != null) {
                        // Only the redo branch logs the toggle state.
                        Log.e("EraserActivity", "isToggle==>>: " + eraserView.isToggle());
                        eraserView.imageMatrix.invert(eraserView.inverseMatrix);
                    }
                }
                break;

            case R.id.floating_zoom:
                resetToolColors();
                floatingZoom.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_dark_gray));
                eraserView.enterZoomMode();
                if (eraserView.isToggle()) {
                    if (eraserView.eraseBitmap != null) {
                        eraserView.imageMatrix.invert(eraserView.inverseMatrix);
                    }
                }
                break;
        }
    }

    /**
     * Only the five single buttons are reset; the multipleActionsLeft menu keeps its tint.
     */
    public void resetToolColors() {
        floatingEraser.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_white));
        floatingZoom.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_white));
        floatingRepair.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_white));
        floatingRedo.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_white));
        floatingUndo.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.color_white));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase);
        // Must come before setUpViews, which uses the bound fields.
        ButterKnife.bind(this);
        setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.eraser_menu, menu);
        return true;
    }

    /**
     * Returns true for the three items handled here and leaves any other item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.reset:
                eraserView.reset();
                break;
            case R.id.next:
                // No extra goes with the intent; the edited eraseBitmap is left in the static
                // field, replacing the bitmap this screen started from. This activity is not
                // finished, so it stays on the back stack.
                PadmavatiImages.currentBitmap = eraserView.eraseBitmap;
                startActivity(new Intent(EraserActivity.this, SetFrameEffectActivity.class));
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * seek1 progress sets the stroke width and half of it as the radius; for example, 40 gives
     * width 40 and radius 20.0. seek2 progress is doubled into touchOffset, so 15 gives 30.
     * fromUser is ignored, so changes made in code apply too.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.equals(seek1)) {
            eraserView.strokePaint.setStrokeWidth(progress);
            eraserView.radius = progress / 2.0f;
            eraserView.invalidate();
        }
        if (seekBar.equals(seek2)) {
            eraserView.touchOffset = progress * 2;
            eraserView.invalidate();
        }
    }

    /**
     * Both tracking callbacks are empty because only progress changes matter.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
