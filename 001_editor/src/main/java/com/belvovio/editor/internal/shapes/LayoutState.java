/*
 * Mutable layout record with an index, a gradient style, and fill and stroke values, both created
 * as ColorValue2(false).
 */
package com.belvovio.editor.internal.shapes;

class LayoutState {
    int index;
    GradientFillFormat style;
    ColorValue2 fillPath;
    ColorValue2 strokePath;

    public LayoutState() {
        fillPath = new ColorValue2(false);
        strokePath = new ColorValue2(false);
    }
}
