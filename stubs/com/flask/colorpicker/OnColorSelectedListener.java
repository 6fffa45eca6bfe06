/*
 * Stand-in for the colour picker library's selection listener (not served by the registries
 * here): told of each colour the user taps.
 */
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
