package com.belvovio.editor.internal.c.a.i.internal.resample;

/**
 * A block of ARGB pixels and the area it covers; rows are getBounds().getWidth() pixels apart.
 * ImageAllocator may hand out a tile smaller than was asked for, so callers use its bounds.
 */
public class Tile {

    private final IntRectangle bounds;
    private final int[] pixels;

    public Tile(IntRectangle bounds, int[] pixels) {
        this.bounds = bounds;
        this.pixels = pixels;
    }

    public IntRectangle getBounds() {
        return this.bounds;
    }

    /** @return The pixel array itself, not a copy. */
    public int[] getPixels() {
        return this.pixels;
    }
}
