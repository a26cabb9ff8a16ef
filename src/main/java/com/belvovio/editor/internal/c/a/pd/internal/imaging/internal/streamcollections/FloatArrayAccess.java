package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;

/**
 * The float buffer (wavelet coefficients, graph weights), kept in memory, in a stream or in a raster
 * block, read and written as plain floats.
 */
public interface FloatArrayAccess extends PixelBuffer<Float> {
    float getFloatAt(int index);

    void setFloatAt(int index, float value);

    float getFloatAt(long index);

    void setFloatAt(long index, float value);
}
