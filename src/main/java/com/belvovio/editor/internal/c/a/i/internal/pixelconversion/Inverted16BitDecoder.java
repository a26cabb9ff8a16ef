/*
 * Decodes inverted 16-bit samples into one channel of ARGB ints, ORing each value into dst at the
 * offset taken from the inherited channelShifts table.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class Inverted16BitDecoder extends ArgbToCmykConverter implements BlockBody {
    public Inverted16BitDecoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        // A channel index outside 0 to 3 writes nothing.
        if (channelIndex >= 0) {
            if (channelIndex < channelShifts.length) {
                int shift = channelShifts[channelIndex];

                for (int i = 0; i < pixelsCount; ++i) {
                    // The subtraction binds before the &: the sample is scaled to 0..255 and then
                    // inverted, so 0xFFFF gives 0 and 0 gives 255.
                    int val = 255 - (int) ((double) ByteConverter2.toUInt16(src, srcIndex) / 257.0 + 0.5) & 255;
                    dst[dstIndex] |= val << shift;
                    ++dstIndex;
                    srcIndex += 2;
                }
            }
        }
    }
}
