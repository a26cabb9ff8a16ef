/*
 * Mutable holder for a row width, a bit depth and an optional palette. Bit depth starts at 1, and
 * the setter rejects anything but 1, 4 or 8, the depths Ditherer can build a default palette for.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dithering;

import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

/**
 * Contains pixels settings
 */
public class PixelSettings {
    private int width;
    private int bitsPerPixel = 1;
    private PixelPalette palette;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getBitsPerPixel() {
        return bitsPerPixel;
    }

    public void setBitsPerPixel(int bitsPerPixel) {
        // A rejected value leaves the current depth unchanged.
        if (bitsPerPixel != 1 && bitsPerPixel != 4 && bitsPerPixel != 8)
            throw new NotSupportedException2();
        this.bitsPerPixel = bitsPerPixel;
    }

    public PixelPalette getPalette() {
        return palette;
    }

    public void setPalette(PixelPalette palette) {
        this.palette = palette;
    }
}
