/*
 * Writes one CMYK channel of a row of ARGB pixels as 16-bit values. The source array is converted
 * with CmykColorHelper.toPsdCmykIcc, and the channel's byte is taken from each converted int: cyan
 * from bits 16-23, magenta from 8-15, yellow from 0-7 and key from 24-31. Each byte is widened and
 * written as two bytes. Channels outside 0 to 3 write nothing.
 */
package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.i.CmykColorHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.numerics.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packs ARGB pixels in 16 bit per-channel CMYK.
 */
public class CmykShortPacker implements RowWriter {
    @Override
    public final void writeRow(int channel, int[] sourceArray, int sourceIndex, int count,
                               byte[] destArray, int destIndex, int destOffset) {
        // The whole source array is converted, not just count pixels from sourceIndex, so indexes
        // into converted match those into sourceArray.
        int[] converted = CmykColorHelper.toPsdCmykIcc(sourceArray);

        if (channel == 0) // cyan channel
        {
            for (int i = 0; i < count; i++) {
                // Multiplying by 257 maps 0..255 onto 0..65535, so 255 gives 65535 and 128 gives
                // 32896. The 0.5 is added before TypeHelper.toShort narrows the value.
                double converted16Bit = (((converted[sourceIndex++] >> 16) & 0xff) * 257) + 0.5;
                short v = TypeHelper.toShort(converted16Bit);
                ByteConverter2.writeShort(v, destArray, destIndex);
                // Each value takes two bytes, so destArray needs 2 * count bytes from the starting
                // destIndex.
                destIndex += 2;
            }
        } else if (channel == 1) // magenta channel
        {
            for (int i = 0; i < count; i++) {
                double converted16Bit = (((converted[sourceIndex++] >> 8) & 0xff) * 257) + 0.5;
                short v = TypeHelper.toShort(converted16Bit);
                ByteConverter2.writeShort(v, destArray, destIndex);
                destIndex += 2;
            }
        } else if (channel == 2) // yellow channel
        {
            for (int i = 0; i < count; i++) {
                double converted16Bit = ((converted[sourceIndex++] & 0xff) * 257) + 0.5;
                short v = TypeHelper.toShort(converted16Bit);
                ByteConverter2.writeShort(v, destArray, destIndex);
                destIndex += 2;
            }
        } else if (channel == 3) // key channel
        {
            for (int i = 0; i < count; i++) {
                double converted16Bit = (((converted[sourceIndex++] >> 24) & 0xff) * 257) + 0.5;
                short v = TypeHelper.toShort(converted16Bit);
                ByteConverter2.writeShort(v, destArray, destIndex);
                destIndex += 2;
            }
        }
    }
}
