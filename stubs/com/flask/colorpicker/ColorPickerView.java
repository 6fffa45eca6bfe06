/*
 * Stand-in for the colour picker library's ColorPickerView (not served by the registries here):
 * only the wheel types that the app names.
 */
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
