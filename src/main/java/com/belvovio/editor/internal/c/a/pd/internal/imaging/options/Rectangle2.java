package com.belvovio.editor.internal.c.a.pd.internal.imaging.options;

/**
 Defines Rectangle which defines margins
 */
public class Rectangle2 {
    /**
     * All four margins default to 0. The setters accept any int, negatives included, without
     * checks.
     */
    private int left;

    /**
     Gets value of left margin

     @return left margin
     */
    public final int getLeft() {
        return left;
    }

    /**
     Sets value left margin

     @param left left margin
     */
    public final void setLeft(int left) {
        this.left = left;
    }

    private int top;

    /**
     Gets value of top margin

     @return top margin
     */
    public final int getTop() {
        return top;
    }

    /**
     Sets value top margin

     @param top top margin
     */
    public final void setTop(int top) {
        this.top = top;
    }

    private int right;

    /**
     Gets value of right margin

     @return right margin
     */
    public final int getRight() {
        return right;
    }

    /**
     Sets value right margin

     @param right right margin
     */
    public final void setRight(int right) {
        this.right = right;
    }

    private int bottom;

    /**
     Gets value of bottom margin

     @return bottom margin
     */
    public final int getBottom() {
        return bottom;
    }

    /**
     Sets value bottom margin

     @param bottom bottom margin
     */
    public final void setBottom(int bottom) {
        this.bottom = bottom;
    }

}
