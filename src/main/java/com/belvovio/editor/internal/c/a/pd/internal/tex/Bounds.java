/*
 * Immutable rectangle of four int edges, given to the constructor in left, bottom, right, top
 * order and read back through getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tex;

class Bounds {
    private final int left;
    private final int bottom;
    private final int right;
    private final int top;

    /**
     * Nothing orders the edges, so right below left or top below bottom is kept as given.
     */
    Bounds(int left, int bottom, int right, int top) {
        this.left = left;
        this.bottom = bottom;
        this.right = right;
        this.top = top;
    }

    int getLeft() {
        return this.left;
    }

    int getBottom() {
        return this.bottom;
    }

    int getRight() {
        return this.right;
    }

    int getTop() {
        return this.top;
    }
}
