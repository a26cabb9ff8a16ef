package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packs ARGB pixels into 16 bit per-channel grayscale.
 */
public class GrayShortPacker implements RowWriter {
    /**
     * Packs the row into 16 bit per-channel grayscale.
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
        short r, g, b;
        int n16Value, value, precalcValue;

        for (int i = 0; i < count; i++) {
            int pixel = sourceArray[sourceIndex++];

            r = (short) ((pixel >> 16) & 0xFF);
            g = (short) ((pixel >> 8) & 0xFF);
            b = (short) (pixel & 0xFF);
            // The weights 0.2989, 0.5870 and 0.1140 are scaled by 10000. Alpha is ignored.
            precalcValue = 2989 * r + 5870 * g + 1140 * b;
            // Scale to 16 bit
            precalcValue *= 257;
            // Scaling by 257 before dividing rounds at 16-bit precision. White gives 655284465,
            // which still fits an int: 65528, remainder 4465, rounded down.
            value = precalcValue / 10000;
            // A remainder of 5000 or more rounds up.
            n16Value = ((precalcValue % 10000) >= 5000) ? 1 : 0;
            value += n16Value;
            // The cast keeps the low 16 bits, so values above 32767 become negative shorts with
            // the same bits.
            ByteConverter2.writeShort((short) value, destArray, destIndex);
            destIndex += 2;
        }
    }
}
