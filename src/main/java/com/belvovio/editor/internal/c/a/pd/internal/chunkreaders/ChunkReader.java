/*
 * Base for chunk readers: read parses the 8-byte header (length, then type), lets the subclass's
 * parseBody consume the body, and then reads the 4-byte CRC after it. chunkLength is set by
 * readHeader before parseBody runs, and subclasses size their buffers from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.pd.internal.png4.ChunkWriter;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.pd.internal.io.BigEndianStream;

public abstract class ChunkReader {
    protected int chunkType;
    protected int chunkLength;
    private int crc;

    public int getChunkLength() {
        return chunkLength;
    }

    public void setChunkLength(int chunkLength) {
        this.chunkLength = chunkLength;
    }

    public abstract int getType();

    protected int getCrc() {
        return this.crc;
    }

    protected void setCrc(int value) {
        this.crc = value;
    }

    /**
     * Reads 8 bytes and does not restore the stream position, so the caller must reposition before
     * calling read.
     */
    public boolean matchesType(BigEndianStream sourceStream) {
        // skip the length field, then compare the type field
        sourceStream.seek(4L, 1);
        return sourceStream.readInt32() == this.getType();
    }

    public ChunkWriter read(BigEndianStream sourceStream) {
        this.readHeader(sourceStream);
        long startPosition = sourceStream.getPosition();
        ChunkWriter result = this.parseBody(sourceStream);
        // Seeking to start + chunkLength places the CRC read correctly however many bytes
        // parseBody consumed.
        sourceStream.setPosition(startPosition + this.chunkLength);
        this.setCrc(sourceStream.readInt32());
        return result;
    }

    protected abstract ChunkWriter parseBody(BigEndianStream sourceStream);

    private void readHeader(BigEndianStream sourceStream) {
        int length = sourceStream.readInt32();
        // readInt32 is signed, so a length with its top bit set comes out negative and is rejected
        // here.
        if (length < 0) {
            throw new InvalidDataException("Corrupt chunk.");
        }

        this.setChunkLength(length);
        this.chunkType = sourceStream.readInt32();
    }
}
