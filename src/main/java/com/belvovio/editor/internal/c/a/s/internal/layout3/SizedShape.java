/*
 * Pairs a LayoutContainer shape with an int size. Both are stored without checks, the shape by
 * reference.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

public final class SizedShape extends Element2 {
    private LayoutContainer shape;
    private int size;

    public final LayoutContainer getShape() {
        return shape;
    }

    public final void setShape(LayoutContainer value) {
        shape = value;
    }

    public final int getSize() {
        return size;
    }

    public final void setSize(int value) {
        size = value;
    }
}
