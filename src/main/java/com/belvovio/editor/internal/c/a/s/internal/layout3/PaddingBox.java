/*
 * Record of a start point and an extent as ints. The setters store any value, and there are no
 * getters here.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class PaddingBox extends FixedRecord {
    private int startX;
    private int startY;
    private int extent;

    public final void setStartX(int value) {
        startX = value;
    }

    public final void setStartY(int value) {
        startY = value;
    }

    public final void setExtent(int value) {
        extent = value;
    }
}
