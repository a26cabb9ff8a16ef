/*
 * A mutable holder for three ints, width, left and top; a new instance starts with width 8 and
 * left and top at 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumerations;

public class Insets2 {
    private int width;
    private int left;
    private int top;

    public Insets2() {
        this.setWidth(8);
        this.setLeft(0);
        this.setTop(0);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
