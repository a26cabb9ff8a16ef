/*
 * Holds four Length values, one per side, plus a visible flag, each with a plain getter and
 * setter; nothing is computed or checked.
 */
package com.belvovio.editor.internal.c.a.pd.internal.boxmodel;

import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;

public class LengthBox {
    /**
     * The sides start as null and visible starts false until set, and null values are stored as
     * given.
     */
    private Length left, top, right, bottom;
    private boolean visible;

    public Length getLeft() {
        return left;
    }

    public void setLeft(Length left) {
        this.left = left;
    }

    public Length getTop() {
        return top;
    }

    public void setTop(Length top) {
        this.top = top;
    }

    public Length getRight() {
        return right;
    }

    public void setRight(Length right) {
        this.right = right;
    }

    public Length getBottom() {
        return bottom;
    }

    public void setBottom(Length bottom) {
        this.bottom = bottom;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
