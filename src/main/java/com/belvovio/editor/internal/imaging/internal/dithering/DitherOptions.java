package com.belvovio.editor.internal.imaging.internal.dithering;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.vendor.imaging.engine.internal.palette.ColorMap2;

/**
 * Dither options class.
 */
public class DitherOptions {
    /**
     * The level.
     */
    private int level;
    /**
     * The bit depth.
     */
    private int bitDepth = 1;
    /**
     * The palette.
     */
    private ColorMap2 palette;

    /**
     * Gets the level.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Sets the level.
     */
    public void setLevel(int value) {
        // The level is stored with no range check.
        this.level = value;
    }

    /**
     * Gets the number of bits per pixel in target image.
     */
    public int getBitDepth() {
        return this.bitDepth;
    }

    /**
     * Sets the number of bits per pixel in target image (1, 4 or 8).
     */
    public void setBitDepth(int value) {
        // Only 1, 4 and 8 are accepted, the depths Ditherer has default palettes for. Any other
        // value throws NotSupportedException and leaves the depth unchanged.
        if ((value != 1) && (value != 4) && (value != 8)) {
            throw new NotSupportedException();
        }

        this.bitDepth = value;
    }

    /**
     * Gets the palette.
     */
    public ColorMap2 getPalette() {
        return this.palette;
    }

    /**
     * Sets the palette.
     */
    public void setPalette(ColorMap2 palette) {
        this.palette = palette;
    }
}
