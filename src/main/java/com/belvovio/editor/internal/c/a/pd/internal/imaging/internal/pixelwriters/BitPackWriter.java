/*
 * Packs pixels into a buffer at one bit per pixel, most significant bit first, starting at bit
 * start of buffer[offset]; channelNumber is ignored. A pixel whose red, green, blue and alpha all
 * exceed 127 becomes a 0 bit, and any other pixel becomes a 1 bit.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelwriters;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

public class BitPackWriter implements PixelWriter {
    /**
     * bitMasks[i] selects bit i counted from the most significant end, so index 0 is 0x80 and
     * index 7 is 0x01.
     */
    private static final int[] bitMasks = new int[8];
    private static final int[] inverseBitMasks = new int[8];

    @Override
    public void write(int channelNumber, int[] data, int dataOffset, int pixelCount, byte[] buffer, int offset, int start) {
        int pixelsRemained = pixelCount;
        int streamOffset = offset;
        int streamRemainedBits = start;
        while (pixelsRemained > 0) {
            // Ends the current byte at bit 8 or after the last pixel. Example: start 5 with 10
            // pixels fills bits 5 to 7 in the first pass and bits 0 to 6 of the next byte in the
            // second.
            int toPixelBit = ExtendedMath.min(8 - streamRemainedBits, pixelsRemained) + streamRemainedBits;
            // Reads the existing byte as 0..255, so bits outside the written range keep their old
            // values.
            int dataValue = (buffer[streamOffset] + 256) & 0xff;
            for (int i = streamRemainedBits; i < toPixelBit; i++) {
                int currentData = data[dataOffset++];
                int R = (currentData >> 16) & 0xff;
                int G = (currentData >> 8) & 0xff;
                int B = currentData & 0xff;
                int A = (currentData >>> 24) & 0xff;
                if (R > 127 & G > 127 & B > 127 & A > 127) {
                    // clear a bit
                    dataValue = dataValue & inverseBitMasks[i];
                } else {
                    // set a bit
                    dataValue = dataValue | bitMasks[i];
                }
            }

            int processedCount = toPixelBit - streamRemainedBits;
            streamRemainedBits = 0;
            pixelsRemained -= processedCount;
            buffer[streamOffset] = (byte) (dataValue & 0xff);
            // Moves to the next byte only when this one was filled through bit 7; a partial last
            // byte stays at streamOffset.
            if (toPixelBit % 8 == 0) {
                streamOffset++;
            }
        }
    }

    static {
        for (int i = 0; i < 8; i++) {
            int bitmask = 1 << (7 - (i % 8));
            bitMasks[i] = bitmask;
            inverseBitMasks[i] = ~bitmask;
        }
    }
}
