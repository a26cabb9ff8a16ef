package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packs ARGB pixels into 8 bit per-channel RGB.
 * <seealso cref="RowWriter"/>
 */
public class RgbBytePacker implements RowWriter {
    /**
     * Packs the row of pixels into an 8-bit per channel RGB array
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
        // Channels 0 to 3 select red, green, blue and alpha. Any other value writes nothing and
        // leaves destArray untouched.
        if (channel == 0) // red channel
        {
            for (int i = 0; i < count; i++) {
                // Each sample is copied unchanged into one byte. destOffset is not used, so output
                // always starts on a byte boundary.
                byte value = (byte) ((sourceArray[sourceIndex++] >> 16) & 0xFF);
                destArray[destIndex++] = value;
            }
        } else if (channel == 1) // green channel
        {
            for (int i = 0; i < count; i++) {
                byte value = (byte) ((sourceArray[sourceIndex++] >> 8) & 0xFF);
                destArray[destIndex++] = value;
            }
        } else if (channel == 2) // blue channel
        {
            for (int i = 0; i < count; i++) {
                byte value = (byte) (sourceArray[sourceIndex++] & 0xFF);
                destArray[destIndex++] = value;
            }
        } else if (channel == 3) // alpha channel
        {
            for (int i = 0; i < count; i++) {
                // The unsigned shift plus the mask yields alpha as 0..255.
                byte value = (byte) ((sourceArray[sourceIndex++] >>> 24) & 0xFF);
                destArray[destIndex++] = value;
            }
        }
    }
}
