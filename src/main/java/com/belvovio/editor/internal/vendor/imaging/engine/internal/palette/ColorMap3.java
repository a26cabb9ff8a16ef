package com.belvovio.editor.internal.vendor.imaging.engine.internal.palette;

import com.belvovio.editor.internal.c.a.i.internal.resample.PixelFormat2;

/**
 * Maps the indexes of one indexed pixel format to those of another.
 */
public interface ColorMap3 {

    /**
     * @param indexMap     Receives, at each source index, the destination index.
     * @param sourceFormat The source indexed format.
     * @param destFormat   The destination indexed format.
     */
    void convert(byte[] indexMap, PixelFormat2 sourceFormat, PixelFormat2 destFormat);
}
