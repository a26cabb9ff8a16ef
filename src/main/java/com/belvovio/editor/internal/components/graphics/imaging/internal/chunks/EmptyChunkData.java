package com.belvovio.editor.internal.components.graphics.imaging.internal.chunks;

import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

/**
 * What a chunk reader gives in data recovery mode for a chunk cut off by the end of the file: a
 * chunk with no type and no data, so nothing of it is written back.
 */
public class EmptyChunkData extends ChunkData {
    @Override
    protected byte[] encode() {
        return new byte[0];
    }

    @Override
    public void writeTo(PngDataStream stream) {
    }
}
