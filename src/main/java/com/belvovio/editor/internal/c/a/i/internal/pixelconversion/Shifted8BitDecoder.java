/*
 * Copies 8-bit samples into one channel of ARGB ints, ORing each byte in at the inherited channel
 * offset; dst must be cleared at those bits beforehand.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;

public class Shifted8BitDecoder extends ArgbToRgb24Converter implements BlockBody {
    public Shifted8BitDecoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        // A channel index outside 0 to 3 writes nothing.
        if (channelIndex >= 0) {
            if (channelIndex < channelShifts.length) {
                int shift = channelShifts[channelIndex];

                for (int i = 0; i < pixelsCount; ++i) {
                    byte val = src[srcIndex++];
                    dst[dstIndex] |= (val & 255) << shift;
                    ++dstIndex;
                }

            }
        }
    }
}
