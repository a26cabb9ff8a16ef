package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

/**
 * Packs a row of ARGB pixels into raw bytes of a given pixel format.
 */
public interface RowWriter {

    /**
     * Packs count pixels of sourceArray, from sourceIndex on, into destArray at destIndex.
     * channel and destOffset (a bit offset within the first byte for sub-byte formats) are used
     * only by the formats that need them.
     */
    void writeRow(int channel, int[] sourceArray, int sourceIndex, int count, byte[] destArray, int destIndex, int destOffset);
}
