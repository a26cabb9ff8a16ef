/*
 * Holds a locked rectangle and two int values, exposing getters only. The package-private
 * constructor means only this package creates one, as BitmapLocker.lock does.
 */
package com.belvovio.editor.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LockedRegion {
    private Rectangle2 bitmap;

    private int width;
    private int height;

    LockedRegion(Rectangle2 bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public Rectangle2 getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
