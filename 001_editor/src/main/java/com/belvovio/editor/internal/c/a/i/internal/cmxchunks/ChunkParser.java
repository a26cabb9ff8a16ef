/*
 * Base for record parsers: a reader sets the chunk type byte, calls parse on the shared context,
 * then jumps to the record start plus the data length that parse set.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxchunks;

import com.belvovio.editor.internal.c.a.i.internal.cmxreader.CmxReaderContext;

public abstract class ChunkParser {
    private long dataLength;
    private int chunkType;


    public abstract void parse(CmxReaderContext cmxReaderContext);

    public final long getDataLength() {
        return this.dataLength;
    }

    public final void setDataLength(long value) {
        this.dataLength = value;
    }

    public final int getChunkType() {
        return this.chunkType;
    }

    public final void setChunkType(int value) {
        this.chunkType = value;
    }
}
