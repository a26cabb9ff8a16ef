/*
 * Decodes 16-bit gray samples, two bytes each, into opaque gray ARGB ints; it overwrites dst and
 * ignores channelIndex.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;

public class Gray16Decoder implements BlockBody {
    public Gray16Decoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        for (int i = 0; i < pixelsCount; ++i) {
            // Scale the 16-bit sample down to 8 bits.
            int val = (int) ((double) ByteConverter2.toUInt16(src, srcIndex) / 257.0 + 0.5);
            // Dividing by 257 maps 65535 to 255 with rounding, so 32896 gives 128; alpha is set to
            // 0xFF.
            dst[dstIndex++] = 0xff000000 | val << 16 | val << 8 | val;
            srcIndex += 2;
        }

    }
}
