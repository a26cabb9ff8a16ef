package com.belvovio.editor.internal.c.a.i.internal.rasterization2;

/**
 * Represents margins.
 */
public class Margins2 {
    /**
     * All four margins start at 0. The setters store any int, negative included, and no range is
     * checked.
     */
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * Gets left margin.
     *
     * @return the left
     */
    public final int getLeft() {
        return left;
    }

    /**
     * Sets left margin.
     *
     * @param value the left
     */
    public final void setLeft(int value) {
        left = value;
    }

    /**
     * Gets top margin.
     *
     * @return the top
     */
    public final int getTop() {
        return top;
    }

    /**
     * Sets top margin.
     *
     * @param value the top
     */
    public final void setTop(int value) {
        top = value;
    }

    /**
     * Gets right margin.
     *
     * @return the right
     */
    public final int getRight() {
        return right;
    }

    /**
     * Sets right margin.
     *
     * @param value the right
     */
    public final void setRight(int value) {
        right = value;
    }

    /**
     * Gets bottom margin.
     *
     * @return the bottom
     */
    public final int getBottom() {
        return bottom;
    }

    /**
     * Sets bottom margin.
     *
     * @param value the bottom
     */
    public final void setBottom(int value) {
        bottom = value;
    }
}
