package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;

/**
 * The short raster buffer (the sample buffer of one image channel).
 */
public interface ChannelWriter extends PixelBuffer<Short> {
    short getShortAt(int index);

    void setShortAt(int index, short value);

    short getShortAt(long index);

    void setShortAt(long index, short value);
}
