/*
 * Decodes inverted 8-bit samples into one channel of ARGB ints, ORing each value into dst at the
 * inherited channel offset; an index outside 0 to 3 is skipped.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;

public class Inverted8BitDecoder extends ArgbToCmykConverter implements BlockBody {
    public Inverted8BitDecoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        if (channelIndex >= 0) {
            if (channelIndex < channelShifts.length) {
                int shift = channelShifts[channelIndex];

                for (int i = 0; i < pixelsCount; ++i) {
                    // Example: byte 0x20 becomes 0xDF, which is ORed in, so dst must be cleared at
                    // those bits beforehand.
                    int val = 255 - (src[srcIndex++] & 255);
                    dst[dstIndex] |= val << shift;
                    ++dstIndex;
                }
            }
        }
    }
}
