/*
 * Holds a page's four margins as doubles and an int borders value, all starting at zero. Setters
 * store values without checks, so negative numbers, like any others, are kept as given.
 */
package com.belvovio.editor.internal.c.a.t;

public class PageMargins {
    private int borders;
    private double top;
    private double bottom;
    private double right;
    private double left;


    public final int getBorders() {
        return borders;
    }

    public final void setBorders(int value) {
        borders = value;
    }

    public final double getTop() {
        return top;
    }

    public final void setTop(double value) {
        top = value;
    }

    public final double getBottom() {
        return bottom;
    }

    public final void setBottom(double value) {
        bottom = value;
    }

    public final double getRight() {
        return right;
    }

    public final void setRight(double value) {
        right = value;
    }

    public final double getLeft() {
        return left;
    }

    public final void setLeft(double value) {
        left = value;
    }
}
