package com.belvovio.editor.internal.vendor.graphics.imaging.internal.packers;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RowWriter;

/**
 * Packer for 1 bit per pixel bitmaps.
 * <p>
 * Writes the most significant bit first.
 */
public class MonoBitPacker implements RowWriter {
    /**
     * Indexed by bit position within a byte, 0 being the leftmost bit. Index 0 gives 0x80 and
     * index 7 gives 0x01.
     */
    private static final int[] setMasks = new int[8];
    private static final int[] clearMasks = new int[8];

    static {
        for (int i = 0; i < 8; i++) {
            // the bits are swapped since the most significant bit is the first we need to write
            int mask = 1 << (7 - (i % 8));
            setMasks[i] = mask;
            clearMasks[i] = ~mask;
        }
    }

    /**
     * Writes portion of the row of pixels to the specified byte array
     *
     * @param channel     The channel the row corresponds to.
     * @param sourceArray The array containing the row of pixels in ARGB format.
     * @param sourceIndex The index of the first pixel in <paramref name="sourceArray"/> to write.
     * @param count       The number of pixels to write.
     * @param destArray   The array to write the pixels to.
     * @param destIndex   The index of the byte array to write the pixels to.
     * @param destOffset  The number of bits at the begining of <paramref name="destArray"/> to skip
     */
    @Override
    public void writeRow(int channel, int[] sourceArray, int sourceIndex, int count,
                         byte[] destArray, int destIndex, int destOffset) {
        // destOffset must be 0..7, since it indexes the masks. A run that starts mid-byte fills
        // that byte first. E.g. offset 5 with 10 pixels writes bits 5-7, then bits 0-6 of the next
        // byte. A count of 0 writes nothing.
        while (count > 0) {
            // calculate how many bits we can fit in the current byte
            int end = MathUtils.min(8 - destOffset, count) + destOffset;

            // Reads the existing byte as 0..255, so bits outside the written range keep their
            // values.
            int currentByte = 256 + destArray[destIndex] & 0xFF;

            for (int i = destOffset; i < end; i++) {
                int pixel = sourceArray[sourceIndex++];
                // A pixel becomes 0 only if alpha, red, green and blue all exceed 127. Any other
                // pixel becomes 1, including a transparent one.
                if (((pixel >> 16) & 0xff) > 127
                    && ((pixel >> 8) & 0xff) > 127
                    && (pixel & 0xff) > 127
                    && ((pixel >>> 24) & 0xff) > 127) {
                    currentByte = currentByte & clearMasks[i];
                } else {
                    currentByte = currentByte | setMasks[i];
                }
            }

            count -= (end - destOffset);
            destOffset = 0;
            destArray[destIndex] = (byte) (currentByte & 0xff);
            // A partly filled last byte keeps destIndex on it, so the caller can continue that
            // byte with a matching destOffset.
            if (end % 8 == 0) {
                // when we get to the end of a byte,
                // we move to the next byte
                //otherwise we work on the current byte.
                destIndex++;
            }
        }
    }
}
