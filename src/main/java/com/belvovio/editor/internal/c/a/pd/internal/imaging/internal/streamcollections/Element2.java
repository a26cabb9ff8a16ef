package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelbuffers.PixelBuffer;

/**
 * A list of bits (flags), addressed by int or long index; see Image2, the bit list over a
 * ByteRasterBuffer.
 */
public interface Element2 extends PixelBuffer<Boolean> {
    boolean getBit(int index);

    boolean getBitLong(long index);

    void setBit(int index, boolean value);

    void setBit(long index, boolean value);
}
