/*
 * Records where a frame data chunk's bytes sit in the stream instead of copying them. After the
 * 4-byte sequence number is read, the chunk keeps the current stream position, the stream itself
 * and the remaining byte count.
 */
package com.belvovio.editor.internal.c.a.i.internal.apng;

import com.belvovio.editor.internal.shared.imaging.core.internal.chunks.PngChunk;
import com.belvovio.editor.internal.shared.imaging.core.internal.readers.ChunkReader;

public class FrameDataChunkLoader extends PngChunkLoader {
    @Override
    public int getChunkType() {
        return ApngChunkType.FDAT;
    }

    @Override
    protected PngChunk readChunk(ChunkReader reader, int length) {
        FrameDataChunk chunk = new FrameDataChunk();
        chunk.setSequenceNumber(reader.readUInt32());

        // the frame data follows the 4-byte sequence number
        chunk.setDataOffset(reader.getBaseStream().getPosition());
        chunk.setSourceStream(reader.getBaseStream());
        // The declared length includes the sequence number, so a chunk of length 20 holds 16 bytes
        // of frame data.
        chunk.setDataLength(length - 4);

        return chunk;
    }
}
