package com.belvovio.editor.internal.c.a.s.internal.shapes;

/**
 * Immutable size with double width and height; copy returns a new instance with the same values.
 */
public final class DoubleSize {

    private final double width;

    private final double height;

    public DoubleSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public DoubleSize copy() {
        return new DoubleSize(width, height);
    }
}
