/*
 * Static state shared by all code: imageIds lists forty drawable resource ids in a fixed order,
 * selectedIndex points into that list, and two Bitmap slots hold images for other code to read and
 * write.
 */
package com.vellabex.images;

import android.graphics.Bitmap;

import com.vellabex.R;

public class PadmavatiImages {
    /**
     * Starts at 0, the first entry of imageIds; nothing here checks it against the array's length.
     */
    public static int selectedIndex = 0;
    /**
     * Valid indices run from 0 to 39, and the array is public and not final, so any code can
     * replace or edit it.
     */
    public static int[] imageIds = {
            R.drawable.padmavati_1,
            R.drawable.padmavati_2,
            R.drawable.padmavati_3,
            R.drawable.padmavati_4,
            R.drawable.padmavati_5,
            R.drawable.padmavati_6,
            R.drawable.padmavati_7,
            R.drawable.padmavati_8,
            R.drawable.padmavati_9,
            R.drawable.padmavati_10,
            R.drawable.padmavati_11,
            R.drawable.padmavati_12,
            R.drawable.padmavati_13,
            R.drawable.padmavati_14,
            R.drawable.padmavati_15,
            R.drawable.padmavati_16,
            R.drawable.padmavati_17,
            R.drawable.padmavati_18,
            R.drawable.padmavati_19,
            R.drawable.padmavati_20,
            R.drawable.padmavati_21,
            R.drawable.padmavati_22,
            R.drawable.padmavati_23,
            R.drawable.padmavati_24,
            R.drawable.padmavati_25,
            R.drawable.padmavati_26,
            R.drawable.padmavati_27,
            R.drawable.padmavati_28,
            R.drawable.padmavati_29,
            R.drawable.padmavati_30,
            R.drawable.padmavati_31,
            R.drawable.padmavati_32,
            R.drawable.padmavati_33,
            R.drawable.padmavati_34,
            R.drawable.padmavati_35,
            R.drawable.padmavati_36,
            R.drawable.padmavati_37,
            R.drawable.padmavati_38,
            R.drawable.padmavati_39,
            R.drawable.padmavati_40,

    };

    /**
     * Both bitmaps start null, so readers must handle that empty case until some code assigns
     * them.
     */
    public static Bitmap currentBitmap = null;
    public static Bitmap previewBitmap = null;
}
