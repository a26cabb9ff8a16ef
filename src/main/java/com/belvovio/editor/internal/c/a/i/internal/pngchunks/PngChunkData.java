package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Records only where the data lives, as a stream, offset and buffer size. The bytes themselves are
 * never held here.
 */
public class PngChunkData extends ChunkData {
    private int bufferSize;

    /**
     * The data offset.
     */
    private long dataOffset;

    /**
     * The data stream.
     */
    private Stream dataStream;

    /**
     * Gets or sets the size of the buffer.
     */
    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    /**
     * Gets or sets the data offset.
     */
    public long getDataOffset() {
        return dataOffset;
    }

    public void setDataOffset(long dataOffset) {
        this.dataOffset = dataOffset;
    }

    /**
     * Gets or sets the data stream.
     */
    public Stream getDataStream() {
        return dataStream;
    }

    public void setDataStream(Stream dataStream) {
        this.dataStream = dataStream;
    }

    /**
     * Always throws. Callers must not encode this chunk through ChunkData; the data is written by
     * PngCompressedStreamWrapper, as the message says.
     */
    @Override
    protected byte[] encode() {
        throw new NotSupportedException("The method is not used to save memory. Data is saved in the PngCompressedStreamWrapper class");
    }

}
