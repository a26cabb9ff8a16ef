package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffering2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;

/**
 * Unpacks one pixel at a time from raw bytes into one byte per channel (the pixel buffers whose
 * channels have no fixed byte layout take their samples from it).
 */
public interface ByteBlockDecoder
{
    /**
     * Clears the state carried from pixel to pixel (the bit position, running sums).
     */
    void reset();

    /**
     * Decodes the next pixel; offset[0] is the byte index, moved past every byte used up.
     */
    byte[] decodeBlock(ByteRasterBuffer data, int[] offset);

    /**
     * Moves over pixelCount pixels that are not output, starting at bit bitOffset of the byte at
     * offset, keeping whatever state later pixels depend on.
     */
    void writeBits(ByteRasterBuffer data, int offset, int bitOffset, int pixelCount);
}
