/*
 * Holds width, height and depth on a Segment. Each setter stores any int without a check, negative
 * values included, and each getter returns the last value set, or 0 before any set.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class BoxSize extends Segment {
    private int width;
    private int height;
    private int depth;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int value) {
        height = value;
    }

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }
}
