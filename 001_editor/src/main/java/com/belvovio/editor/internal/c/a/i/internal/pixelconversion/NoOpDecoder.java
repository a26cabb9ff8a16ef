package com.belvovio.editor.internal.c.a.i.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.i.internal.converters.ColorConverter2;

/**
 * Reads nothing and leaves dst unchanged, whatever the arguments.
 */
public class NoOpDecoder implements ColorConverter2 {
    public NoOpDecoder() {
    }

    @Override
    public final void decode(int channelIndex, int[] dst, int dstIndex, int pixelsCount, byte[] src, int srcIndex, int srcBitIndex) {
    }
}
