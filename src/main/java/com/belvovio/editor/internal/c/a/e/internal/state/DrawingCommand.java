/*
 * Carries a position, a size, right and bottom edges, a PaletteRecord and a RectangleF2 matrix.
 * Most fields are plain values assigned by their setters. The matrix is different: this object
 * owns one instance, and setMatrix hands it to copyTo instead of replacing it.
 */
package com.belvovio.editor.internal.c.a.e.internal.state;

import com.belvovio.editor.internal.imaging.RectangleF2;

public final class DrawingCommand extends NodeBase {
    private int x;
    private int y;
    private PaletteRecord palette;
    /**
     * Created with the object and never reassigned, so getMatrix never returns null and setMatrix
     * always has a target.
     */
    private RectangleF2 matrix = new RectangleF2();
    private int width;
    private int height;

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final PaletteRecord getPalette() {
        return palette;
    }

    public final void setPalette(PaletteRecord palette) {
        this.palette = palette;
    }

    /**
     * Returns the internal instance itself, so changes a caller makes to it change this command.
     */
    public final RectangleF2 getMatrix() {
        return matrix;
    }

    /**
     * The field keeps the same RectangleF2 object across calls; a null value throws
     * NullPointerException.
     */
    public final void setMatrix(RectangleF2 value) {
        value.copyTo(matrix);
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final void setHeight(int height) {
        this.height = height;
    }


    private int right;
    private int bottom;

    public final int getRight() {
        return right;
    }

    public final void setRight(int right) {
        this.right = right;
    }

    public final int getBottom() {
        return bottom;
    }

    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }
}
