/*
 * Decodes 16-bit samples into one channel of ARGB ints, scaling each to 8 bits and ORing it into
 * dst at the offset taken from the inherited channelShifts table.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class Shifted16BitDecoder extends ArgbToRgb24Converter implements BlockBody {
    public Shifted16BitDecoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        // A channel index outside 0 to 3 writes nothing; index 3 fills the alpha byte.
        if (channelIndex >= 0) {
            if (channelIndex < channelShifts.length) {
                int shift = channelShifts[channelIndex];

                for (int i = 0; i < pixelsCount; ++i) {
                    byte val = (byte) ((int) ((double) ByteConverter2.toUInt16(src, srcIndex) / 257.0 + 0.5));
                    // The byte cast followed by & 255 keeps the value unsigned; 65535 scales to
                    // 255.
                    dst[dstIndex] |= (val & 255) << shift;
                    ++dstIndex;
                    srcIndex += 2;
                }
            }
        }
    }
}
