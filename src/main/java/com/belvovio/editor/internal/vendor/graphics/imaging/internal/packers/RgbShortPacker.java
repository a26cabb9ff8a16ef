package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packs ARGB pixels into 16 bit per-channel RGB.
 */
public class RgbShortPacker implements RowWriter {
    /**
     * Packs the row into 16 bit per-channel RGB.
     *
     * @param channel
     *            The channel to write.
     * @param sourceArray
     *            The array of pixels to pack.
     * @param sourceIndex
     *            The index of the first pixel to read.
     * @param count
     *            The length of the row.
     * @param destArray
     *            The byte array to write to.
     * @param destIndex
     *            The index in destArray to write to.
     * @param destOffset
     *            Unused.
     */
    @Override
    public void writeRow(int channel, int[] sourceArray, int sourceIndex, int count,
                         byte[] destArray, int destIndex, int destOffset) {
        short value = 0;

        // Channels 0 to 3 select red, green, blue and alpha. Any other value writes nothing and
        // leaves destIndex unchanged.
        if (channel == 0) // red channel
        {
            for (int i = 0; i < count; i++) {
                int c = (sourceArray[sourceIndex++] >> 16) & 0xFF;
                // c * 257 is a whole number, so the cast drops the added 0.5. 255 gives 65535 and
                // 128 gives 32896.
                double converted16Bit = (c * 257) + 0.5;
                // Narrowing a double to short goes through int, so 65535 becomes -1 with the bit
                // pattern 0xFFFF.
                value = (short) converted16Bit;
                // Each sample takes two bytes. destOffset is not used.
                ByteConverter2.writeShort(value, destArray, destIndex);
                destIndex += 2;
            }
        } else if (channel == 1) // green channel
        {
            for (int i = 0; i < count; i++) {
                int c = (sourceArray[sourceIndex++] >> 8) & 0xFF;
                double converted16Bit = (c * 257) + 0.5;
                value = (short) converted16Bit;
                ByteConverter2.writeShort(value, destArray, destIndex);
                destIndex += 2;
            }
        } else if (channel == 2) // blue channel
        {
            for (int i = 0; i < count; i++) {
                int c = sourceArray[sourceIndex++] & 0xFF;
                double converted16Bit = (c * 257) + 0.5;
                value = (short) converted16Bit;
                ByteConverter2.writeShort(value, destArray, destIndex);
                destIndex += 2;
            }
        } else if (channel == 3) // alpha channel
        {
            for (int i = 0; i < count; i++) {
                // After masking with 0xFF, >>> and >> give the same 0..255 alpha.
                int c = (sourceArray[sourceIndex++] >>> 24) & 0xFF;
                double converted16Bit = (c * 257) + 0.5;
                value = (short) converted16Bit;
                ByteConverter2.writeShort(value, destArray, destIndex);
                destIndex += 2;
            }
        }
    }
}
