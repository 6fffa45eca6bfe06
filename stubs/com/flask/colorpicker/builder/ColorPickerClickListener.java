/*
 * Stand-in for the colour picker library's button listener (not served by the registries here):
 * the positive button hands it the selected colour and all the colours offered.
 */
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
