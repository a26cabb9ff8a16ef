package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.i.CmykColorHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packs ARGB pixels in 8 bit per-channel CMYK.
 */
public class CmykBytePacker implements RowWriter {
    /**
     * Packs the row into 8 bit per-channel CMYK.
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
    public final void writeRow(int channel, int[] sourceArray, int sourceIndex, int count,
                               byte[] destArray, int destIndex, int destOffset) {
        int i = 0;
        // The whole source array is converted on every call. converted is read with sourceIndex,
        // so it must line up pixel for pixel with sourceArray.
        int[] converted = CmykColorHelper.toPsdCmykIcc(sourceArray);

        // Packed CMYK keeps cyan in bits 16-23, magenta in 8-15, yellow in 0-7 and key in 24-31. A
        // channel outside 0..3 writes nothing.
        if (channel == 0) // cyan channel
        {
            for (i = 0; i < count; i++) {
                int conv = converted[sourceIndex++];

                // One byte per sample. destOffset is not used, so output always starts on a byte
                // boundary.
                destArray[destIndex++] = (byte) ((conv >> 16) & 0xff);
            }
        } else if (channel == 1) // magenta channel
        {
            for (i = 0; i < count; i++) {
                int conv = converted[sourceIndex++];
                destArray[destIndex++] = (byte) ((conv >> 8) & 0xff);
            }
        } else if (channel == 2) // yellow channel
        {
            for (i = 0; i < count; i++) {
                int conv = converted[sourceIndex++];
                destArray[destIndex++] = (byte) (conv & 0xff);
            }
        } else if (channel == 3) // key channel
        {
            for (i = 0; i < count; i++) {
                int conv = converted[sourceIndex++];
                destArray[destIndex++] = (byte) ((conv >> 24) & 0xff);
            }
        }
    }
}
