/*
 * Record holding two ints and a byte array; the getter names differ from the setter names, so
 * match each pair by the field it touches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

public class Bitmap2 extends BaseRecord {
    private int width;
    private int height;
    private byte[] name;

    /**
     * Returns what setWidth stored; getRotation returns what setHeight stored, and getOffset
     * returns the array given to setData.
     */
    public final int getPageIndex() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getRotation() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final byte[] getOffset() {
        return name;
    }

    public final void setData(byte[] value) {
        name = value;
    }
}
