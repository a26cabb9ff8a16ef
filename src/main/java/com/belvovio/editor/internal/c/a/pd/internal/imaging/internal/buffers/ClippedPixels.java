/*
 * Holds a clip rectangle together with its pixel array. The rectangle is copied into this object's
 * own Rectangle2 through CloneTo, while the pixel array is kept by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class ClippedPixels {
    private final Rectangle2 clipRect = new Rectangle2();
    private final int[] pixels;

    public ClippedPixels(Rectangle2 rect, int[] pixels) {
        rect.CloneTo(this.clipRect);
        this.pixels = pixels;
    }

    public Rectangle2 getClipRect() {
        return clipRect;
    }

    public int[] getPixels() {
        return pixels;
    }
}
