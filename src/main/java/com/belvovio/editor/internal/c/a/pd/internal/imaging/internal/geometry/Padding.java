/*
 * Mutable holder for a double weight and four integer edge offsets, left, top, right and bottom.
 * The constructor sets all five together, and each can be changed on its own through its setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry;

public class Padding {
    private double weight;
    public final double getWeight() {
        return this.weight;
    }

    public final void setWeight(double value) {
        this.weight = value;
    }

    private int left;
    public final int getLeft() {
        return this.left;
    }

    public final void setLeft(int value) {
        this.left = value;
    }

    private int top;
    public final int getTop() {
        return this.top;
    }

    public final void setTop(int value) {
        this.top = value;
    }

    private int right;
    public final int getRight() {
        return this.right;
    }

    public final void setRight(int value) {
        this.right = value;
    }

    private int bottom;
    public final int getBottom() {
        return this.bottom;
    }

    public final void setBottom(int value) {
        this.bottom = value;
    }

    /**
     * Arguments are stored as given, with no range checks, so negative edges or weights are kept.
     */
    public Padding(double weight, int left, int top, int right, int bottom)
    {
        this.weight = weight;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
