/*
 * Screen where the user types a piece of text and styles it with a font from the textfonts assets
 * folder, a color from a color-wheel dialog, and one of three alignments. onCreate binds views
 * through Butter Knife and then runs initialize, which lists the fonts and takes the first as the
 * default. The four bottom buttons all go to Clicked, which shows or hides the font list, toggles
 * the keyboard, opens the color dialog or cycles alignment. The Done menu item returns text,
 * color, font name and alignment to the caller as extras "text", "color", "font" and "alignment".
 */
package com.vellabex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.vellabex.R;
import com.vellabex.adapter.FontListAdapter;

import java.io.IOException;

/**
 * TextWatcher is implemented so onTextChanged can reapply the chosen color on every edit.
 */
public class AddTextActivity extends AppCompatActivity implements TextWatcher {

    @BindView(R.id.edt_text)
    EditText edtText;
    @BindView(R.id.iv_keyboard)
    ImageView ivKeyboard;
    @BindView(R.id.linear_keyboard)
    LinearLayout linearKeyboard;
    @BindView(R.id.iv_font_style)
    ImageView ivFontStyle;
    @BindView(R.id.linear_font_style)
    LinearLayout linearFontStyle;
    @BindView(R.id.iv_color_picker)
    ImageView ivColorPicker;
    @BindView(R.id.linear_color_picker)
    LinearLayout linearColorPicker;
    @BindView(R.id.iv_font_alligement)
    ImageView ivFontAlligement;
    @BindView(R.id.linear_fonr_alligment)
    LinearLayout linearFonrAlligment;
    @BindView(R.id.rv_font)
    RecyclerView rvFont;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Holds a bare asset file name from textfonts, not a full path, and is sent back as the "font"
     * extra.
     */
    String selectedFont;
    /**
     * Asset names listed from textfonts, shared by the default font choice and the font list
     * adapter.
     */
    String[] files;
    /**
     * Cycles 0, 1, 2 and is interpreted by applyAlignment; the raw number goes out as the
     * "alignment" extra.
     */
    int alignment = 0;
    int[] rainbowColors;
    int panelMode = 0;
    /**
     * Zero means no color chosen yet, and onTextChanged then substitutes colorAccent; a picked
     * value of 0 (transparent) is treated the same way.
     */
    int textColor;
    /**
     * Opaque white is the picker's starting color until the user confirms one.
     */
    private int pickedColor = Color.WHITE;

    private void listAssetFiles(String path) {
        AssetManager assetManager = getResources().getAssets();
        // files is reset to an empty array first so an IOException leaves it empty instead of
        // stale, and the null check covers list returning null.
        files = new String[]{};
        try {
            files = assetManager.list(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (files != null) {
            for (String file : files)
                Log.e("file", file);
        }

    }

    /**
     * pickedColor is always updated so the next dialog opens on it, but textColor and the view
     * change only when edtText is bound.
     */
    private void applyTextColor(int color) {
        pickedColor = color;
        if (edtText != null) {
            textColor = pickedColor;
            edtText.setTextColor(pickedColor);
        }
    }

    private void initialize() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Copies R.array.rainbow into ints, using 0 for any entry that is not a color, then
        // recycles the TypedArray.
        TypedArray ta = getResources().obtainTypedArray(R.array.rainbow);
        rainbowColors = new int[ta.length()];
        for (int i = 0; i < ta.length(); i++) {
            rainbowColors[i] = ta.getColor(i, 0);
        }
        ta.recycle();


        listAssetFiles("textfonts");
        // The textfonts folder must hold at least one file, since an empty list makes files[0]
        // throw.
        selectedFont = files[0];

        // The watcher is registered last, after views and fonts are ready.
        edtText.addTextChangedListener(this);
    }

    private void showColorPicker() {
        // The dialog opens on pickedColor, and live wheel selections are ignored; only OK applies
        // a color, while cancel leaves it unchanged.
        ColorPickerDialogBuilder.with(AddTextActivity.this).setTitle("Choose color").initialColor(pickedColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorSelectedListener(
                new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                }
        ).setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                applyTextColor(selectedColor);
            }

        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).build().show();
    }

    /**
     * Runs every time the font button is pressed, building a new horizontal layout manager and
     * adapter that start at the first font.
     */
    private void setupFontList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.scrollToPosition(0);
        rvFont.setLayoutManager(layoutManager);
        rvFont.setHasFixedSize(true);
        bindFontAdapter();
    }

    private void bindFontAdapter() {

        FontListAdapter adapter = new FontListAdapter(getApplicationContext(), files, new FontListAdapter.OnFontSelectedListener() {
            @Override
            public void onFontSelected(int position, String[] fonts) {
                selectedFont = fonts[position];
                // The typeface is loaded from "textfonts/" plus the chosen name, matching the
                // folder listed in initialize.
                edtText.setTypeface(Typeface.createFromAsset(getAssets(), "textfonts/" + fonts[position]));
            }
        });
        rvFont.setAdapter(adapter);

    }

    @OnClick({R.id.linear_keyboard, R.id.linear_font_style, R.id.linear_color_picker, R.id.linear_fonr_alligment})
    public void Clicked(View view) {
        // Every button except font style hides the font list, so only one panel shows at a time.
        switch (view.getId()) {
            case R.id.linear_keyboard:
                rvFont.setVisibility(View.GONE);
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // With SHOW_FORCED, toggleSoftInputFromWindow shows the keyboard if it is hidden
                // and hides it if it is showing.
                imgr.toggleSoftInputFromWindow(edtText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                edtText.requestFocus();
                break;
            case R.id.linear_font_style:
                panelMode = 1;
                rvFont.setVisibility(View.VISIBLE);
                imgr = (InputMethodManager) edtText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden so the font list below it is visible.
                imgr.hideSoftInputFromWindow(edtText.getWindowToken(), 0);
                setupFontList();
                break;

            case R.id.linear_color_picker:
                showColorPicker();
                rvFont.setVisibility(View.GONE);

                break;
            case R.id.linear_fonr_alligment:
                rvFont.setVisibility(View.GONE);

                // Advances the state 0→1→2 and wraps 2 back to 0, then applies it at once.
                if (alignment == 2)
                    alignment = 0;
                else
                    alignment++;
                applyAlignment();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Before any color is chosen, the first keystroke sets textColor to colorAccent, so the
        // result extra carries that color too.
        if (textColor == 0) {
            textColor = getResources().getColor(R.color.colorAccent);
            edtText.setTextColor(getResources().getColor(R.color.colorAccent));
        } else {
            edtText.setTextColor(textColor);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Maps 0 to RIGHT, 1 to LEFT and 2 to CENTER gravity and swaps the button icon to match; any
     * other value changes nothing.
     */
    public void applyAlignment() {
        if (alignment == 0) {
            edtText.setGravity(Gravity.RIGHT);
            ivFontAlligement.setBackgroundResource(R.drawable.ic_align_to_left);
        } else if (alignment == 1) {
            edtText.setGravity(Gravity.LEFT);
            ivFontAlligement.setBackgroundResource(R.drawable.ic_align_justify);
        } else if (alignment == 2) {
            edtText.setGravity(Gravity.CENTER);
            ivFontAlligement.setBackgroundResource(R.drawable.ic_align_to_right);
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
        setContentView(R.layout.activity_add_text);
        ButterKnife.bind(this);
        initialize();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_text_done_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.done:
                rvFont.setVisibility(View.GONE);
                // Both branches are identical, so empty text is also returned with RESULT_OK and
                // the caller must accept an empty "text" extra.
                if (edtText.getText().length() > 0) {
                    Intent i = new Intent();
                    i.putExtra("text", edtText.getText().toString());
                    // This is 0 only if the user never typed or picked a color.
                    i.putExtra("color", textColor);
                    i.putExtra("font", selectedFont);
                    i.putExtra("alignment", alignment);
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    Intent i = new Intent();
                    i.putExtra("text", edtText.getText().toString());
                    i.putExtra("color", textColor);
                    i.putExtra("font", selectedFont);
                    i.putExtra("alignment", alignment);
                    setResult(RESULT_OK, i);
                    finish();

                }
                return true;
            // The up arrow finishes without setResult, so the caller gets the default canceled
            // result.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
