/*
 * Parses the body of an animation control chunk into an AnimationControlChunk by reading two
 * unsigned 32-bit values in order: the frame count, then the play count. PngChunkLoader handles
 * the length, bounds and CRC around this.
 */
package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.shared.imaging.core.internal.chunks.PngChunk;
import com.belvovio.editor.internal.shared.imaging.core.internal.readers.ChunkReader;

public class AnimationControlChunkLoader extends PngChunkLoader {
    @Override
    public int getChunkType() {
        return ApngChunkType.ACTL;
    }

    @Override
    protected PngChunk readChunk(ChunkReader reader, int length) {
        AnimationControlChunk chunk = new AnimationControlChunk();
        chunk.setNumFrames(reader.readUInt32());
        chunk.setNumPlays(reader.readUInt32());
        return chunk;
    }
}
