package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packs ARGB pixels into 8 bit per-channel grayscale.
 */
public class GrayBytePacker implements RowWriter {

    /**
     * Packs the row thus supplied as a grayscale byte array.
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
        int n8Value, value, precalcValue;

        for (int i = 0; i < count; i++) {
            int pixel = sourceArray[sourceIndex++];

            r = (pixel >> 16) & 0xFF;
            g = (pixel >> 8) & 0xFF;
            b = pixel & 0xFF;
            // The weights 0.2989, 0.5870 and 0.1140 are scaled by 10000 and sum to 9999, so the
            // result stays in 0..255. Alpha is ignored.
            precalcValue = 2989 * r + 5870 * g + 1140 * b;
            value = precalcValue / 10000;
            // Rounds half up. Grey 128 gives 1279872: 127, remainder 9872, rounded to 128.
            n8Value = ((precalcValue % 10000) >= 5000) ? 1 : 0;
            value += n8Value;
            // Values over 127 become negative Java bytes with the same bits.
            destArray[destIndex++] = (byte) value;
        }
    }

}
