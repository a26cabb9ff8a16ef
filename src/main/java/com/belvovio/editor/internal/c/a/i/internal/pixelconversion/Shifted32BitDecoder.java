/*
 * Decodes 32-bit samples into one channel of ARGB ints, scaling each to 8 bits and ORing it into
 * dst at the inherited channel offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class Shifted32BitDecoder extends ArgbToRgb24Converter implements BlockBody {
    public Shifted32BitDecoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        // A channel index outside 0 to 3 writes nothing; index 3 fills the alpha byte.
        if (channelIndex >= 0) {
            if (channelIndex < channelShifts.length) {
                int shift = channelShifts[channelIndex];

                for (int i = 0; i < pixelsCount; ++i) {
                    // Dividing by 0x01010101 maps 4294967295 to 255 with rounding; each sample
                    // takes four bytes.
                    byte val = (byte) ((int) ((double) ByteConverter2.toUInt32(src, srcIndex) / 1.6843009E7 + 0.5));
                    dst[dstIndex] |= (val & 255) << shift;
                    ++dstIndex;
                    srcIndex += 4;
                }
            }
        }
    }
}
