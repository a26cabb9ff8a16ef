/*
 * Integer rectangle given by its four edges; the constructor stores them as passed without
 * ordering or checking them.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

public class IntRect {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public final int getLeft() {
        return this.left;
    }

    public final int getTop() {
        return this.top;
    }

    public final int getRight() {
        return this.right;
    }

    public final int getBottom() {
        return this.bottom;
    }

    public IntRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
