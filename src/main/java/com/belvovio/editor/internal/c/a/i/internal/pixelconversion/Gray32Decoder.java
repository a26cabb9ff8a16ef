/*
 * Decodes 32-bit gray samples, four bytes each, into opaque gray ARGB ints; it overwrites dst and
 * ignores channelIndex.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class Gray32Decoder implements BlockBody {
    public Gray32Decoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        for (int i = 0; i < pixelsCount; ++i) {
            // Scale the 32-bit sample down to 8 bits.
            int val = (int) ((double) ByteConverter2.toUInt32(src, srcIndex) / 1.6843009E7 + 0.5);
            // The divisor 16843009 equals 0x01010101, so 4294967295 maps to 255 and 0x80808080
            // maps to 128, with rounding.
            dst[dstIndex++] = 0xff000000 | val << 16 | val << 8 | val;
            srcIndex += 4;
        }

    }
}
