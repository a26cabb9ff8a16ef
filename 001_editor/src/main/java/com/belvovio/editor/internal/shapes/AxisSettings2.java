/*
 * Holds two Axis references, three titles, two labels, and visible and reversed flags, which
 * default to true and false.
 */
package com.belvovio.editor.internal.shapes;

class AxisSettings2 {
    Axis horizontalAxis;
    Axis verticalAxis;

    String title;
    String categoryTitle;
    String valueTitle;

    String xLabel;
    String yLabel;

    boolean visible = true;
    boolean reversed = false;
}
