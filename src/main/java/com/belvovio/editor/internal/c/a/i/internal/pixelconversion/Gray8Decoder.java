/*
 * Expands 8-bit gray bytes into opaque gray ARGB ints and overwrites dst; channelIndex and
 * srcBitIndex are ignored.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;

public class Gray8Decoder implements BlockBody {
    public Gray8Decoder() {
    }

    @Override
    public void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
        for (int i = 0; i < pixelsCount; ++i) {
            // The addition binds before the &, which yields the unsigned byte value, so byte -1
            // gives 255.
            int val = 256 + src[srcIndex++] & 255;
            dst[dstIndex++] = 0xff000000 | val << 16 | val << 8 | val;
        }
    }
}
