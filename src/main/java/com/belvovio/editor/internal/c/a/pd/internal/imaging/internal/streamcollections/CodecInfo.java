package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;

/**
 * A pixel buffer of int samples (a component raster, an ARGB buffer, a work array), kept in memory,
 * in a stream or in a raster block, read and written as plain ints.
 */
public interface CodecInfo extends PixelBuffer<Integer> {
    int getIntAt(int index);

    void setIntAt(int index, int value);

    int getIntAt(long index);

    void setIntAt(long index, int value);
}
