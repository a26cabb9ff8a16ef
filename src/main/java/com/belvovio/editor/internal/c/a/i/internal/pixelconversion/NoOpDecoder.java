/*
 * Implements unpack as a method that does nothing: src is not read and dst keeps its contents.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.BlockBody;

public class NoOpDecoder implements BlockBody {
    public NoOpDecoder() {
    }

    @Override
    public final void unpack(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
    }
}
