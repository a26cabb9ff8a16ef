/*
 * Holds an int code and an array of Rectangle2 items under ColorBase; the array is stored and
 * returned by reference, so callers share it.
 */
package com.belvovio.editor.internal.pdf.model;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class ShapeSet extends ColorBase {
    private int code;
    private Rectangle2[] items;

    public int getCode() {
        return code;
    }

    public void setCode(int value) {
        code = value;
    }

    public Rectangle2[] getItems() {
        return items;
    }

    public void setItems(Rectangle2[] value) {
        items = value;
    }
}
