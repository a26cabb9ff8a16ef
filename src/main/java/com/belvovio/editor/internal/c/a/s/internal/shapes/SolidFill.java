package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * A fill of one color, kept as a packed ARGB value.
 */
public final class SolidFill extends Prototype {
    private final int color;

    public SolidFill(int color) {
        this.color = color;
    }

    @Override
    public Prototype copy() {
        return new SolidFill(this.color);
    }
}
