/*
 * Holds an array of PointD2 points, an int array of codes and a vertical flag. Both arrays are
 * kept by reference, are null until set, and are not checked for matching lengths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.i.internal.geometry4.PointD2;

public class Glyphs extends ComponentBase {
    private PointD2[] items;
    private int[] codes;
    private boolean vertical;

    public final PointD2[] getItems() {
        return items;
    }

    public final void setItems(PointD2[] value) {
        items = value;
    }

    public final int[] getCodes() {
        return codes;
    }

    public final void setCodes(int[] value) {
        codes = value;
    }

    public final boolean isVertical() {
        return vertical;
    }

    public final void setVertical(boolean value) {
        vertical = value;
    }
}
