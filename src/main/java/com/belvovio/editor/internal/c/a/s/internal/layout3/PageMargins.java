/*
 * Record of top, right and bottom ints, with setters only and no range checks.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public class PageMargins extends FixedRecord {
    private int top;
    private int right;
    private int bottom;

    public final void setTop(int value) {
        top = value;
    }

    public final void setRight(int value) {
        right = value;
    }

    public final void setBottom(int value) {
        bottom = value;
    }
}
