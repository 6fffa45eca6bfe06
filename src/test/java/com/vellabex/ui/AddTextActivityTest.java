/*
 * Drives AddTextActivity through its alignment button, font list, colour picker and toolbar Done.
 * It checks the alignment cycle with its gravity and icon, and the four extras in the result
 * intent. Each tap goes through TestSupport.click so the looper runs before the next tap.
 */
package com.vellabex.ui;

import static com.vellabex.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vellabex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AddTextActivityTest {

    @Test
    public void alignmentCyclesRightLeftCenter() {
        AddTextActivity activity = Robolectric.setupActivity(AddTextActivity.class);
        EditText text = activity.findViewById(R.id.edt_text);
        // Expected values after taps one, two and three, as alignment goes 1, 2, 0: left, centre
        // and right gravity, each with its matching icon.
        int[] gravities = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        int[] icons = {R.drawable.ic_align_justify, R.drawable.ic_align_to_right, R.drawable.ic_align_to_left};
        for (int i = 0; i < 3; i++) {
            click(activity, R.id.linear_fonr_alligment);
            // alignment starts at 0, and each tap adds one modulo 3.
            assertEquals((i + 1) % 3, activity.alignment);
            // Only the horizontal gravity bits are compared, because the gravity value may also
            // carry vertical bits.
            assertEquals(gravities[i], text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            // The shadow records which drawable resource the background was built from.
            assertEquals(icons[i], shadowOf(activity.ivFontAlligement.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void doneReturnsTextColorFontAndAlignment() {
        AddTextActivity activity = Robolectric.setupActivity(AddTextActivity.class);
        ((EditText) activity.findViewById(R.id.edt_text)).setText("Hello");
        // Before any pick, textColor holds the accent colour.
        assertEquals("no colour picked yet", ContextCompat.getColor(activity, R.color.colorAccent), activity.textColor);

        click(activity, R.id.linear_font_style);
        RecyclerView fonts = activity.findViewById(R.id.rv_font);
        // One list row per font file.
        assertEquals(activity.files.length, fonts.getAdapter().getItemCount());
        // Picks the second row, so the result should carry files[1].
        fonts.getChildAt(1).performClick();

        click(activity, R.id.linear_color_picker);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Child 3 of the picker's view is tapped as a swatch, and its background colour is what
        // the result must carry.
        View swatch = ((ViewGroup) shadowOf(picker).getView()).getChildAt(3);
        swatch.performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the positive button run before the next tap.
        shadowOf(Looper.getMainLooper()).idle();

        // A single tap moves alignment from 0 to 1, which is the value expected in the result.
        click(activity, R.id.linear_fonr_alligment);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.done, 0);

        // Done must finish the activity with RESULT_OK and the text, colour, font and alignment
        // extras.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Hello", result.getStringExtra("text"));
        assertEquals(((ColorDrawable) swatch.getBackground()).getColor(), result.getIntExtra("color", 0));
        assertEquals(activity.files[1], result.getStringExtra("font"));
        assertEquals(1, result.getIntExtra("alignment", -1));
    }
}
