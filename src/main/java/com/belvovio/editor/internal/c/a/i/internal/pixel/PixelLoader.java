package com.belvovio.editor.internal.c.a.i.internal.pixel;

/**
 * Writes the pixels of a locked bitmap region back into the bitmap (the request that
 * BitmapLocker runs when the region is unlocked).
 */
public interface PixelLoader {
    /**
     * Validates the locked data and writes its pixels into the bitmap.
     */
    void decode();
}
