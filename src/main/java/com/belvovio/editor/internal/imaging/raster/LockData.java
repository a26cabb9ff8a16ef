/*
 * Holds a lock request, a rectangle plus left and top values, behind getters only. The constructor
 * is package-private, so only the raster package creates it.
 */
package com.belvovio.editor.internal.imaging.raster;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LockData {
    private Rectangle2 bitmap;
    private int left;
    private int top;

    LockData(Rectangle2 bitmap, int left, int top) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
    }

    public Rectangle2 getBitmap() {
        return bitmap;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }
}
