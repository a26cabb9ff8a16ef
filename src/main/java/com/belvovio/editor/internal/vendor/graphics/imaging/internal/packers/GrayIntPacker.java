package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packs ARGB pixels into 32 bit per channel grayscale.
 */
public class GrayIntPacker implements RowWriter {
    /**
     * Packs the row into 32 bit per channel grayscale.
     *
     * @param channel
     *            Unused.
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
        int r, g, b;
        long value, precalcValue;
        long n32Value;

        for (int i = 0; i < count; i++) {
            int pixel = sourceArray[sourceIndex++];

            r = (pixel >> 16) & 0xFF;
            g = (pixel >> 8) & 0xFF;
            b = pixel & 0xFF;
            // The weights 0.2989, 0.5870 and 0.1140 are scaled by 10000. Alpha is ignored.
            precalcValue = 2989L * r + 5870L * g + 1140L * b;
            // Rounds half up to 0..255 first. White gives 254 with remainder 9745, so 255.
            value = precalcValue / 10000;
            n32Value = ((precalcValue % 10000) >= 5000) ? 1 : 0;
            value += n32Value;
            // Scale to 32 bit
            value *= 16843009L;
            // Multiplying by 16843009 (0x01010101) repeats the byte in all four bytes. 255 becomes
            // 0xFFFFFFFF, which needs a long.
            ByteConverter2.writeUInt32(value, destArray, destIndex);
            destIndex += 4;
        }
    }
}
