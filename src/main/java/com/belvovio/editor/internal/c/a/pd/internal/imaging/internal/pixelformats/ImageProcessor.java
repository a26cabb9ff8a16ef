package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelformats;

/**
 * Writes the pixels of a locked bitmap back into the image when the lock is released (the
 * counterpart of PixelConverter.toRaster).
 */
public interface ImageProcessor {
    void process();
}
