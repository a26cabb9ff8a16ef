/*
 * UnknownChunk is what Chunk.create builds for any type it has no class for. It skips the body
 * while the document is read and reports OTHER as its type. On request it hands back the chunk's
 * bytes as a sub-stream located from its start position.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

public class UnknownChunk extends Chunk {
    /**
     * The reader is made once and returned to every caller, so its read position is shared between
     * them.
     */
    private DataStreamReader cachedChunk;

    public UnknownChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        // Reports OTHER, so getTypeName and toString show the OTHER name, not the type that led
        // here.
        return ChunkType.OTHER;
    }

    public DataStreamReader getChunk() {
        if (cachedChunk == null) {
            cachedChunk = loadChunk();
        }

        return cachedChunk;
    }

    @Override
    public String toString() {
        return StringHelper.format("Unknown N:{0}; O:{1};", new Object[]{getTypeName(), Long.valueOf(this.getPosition())});
    }

    @Override
    protected void readBody(DataStreamReader djvuDocumentStream) {
        // No offset is kept, because loadChunk locates the data from getPosition() instead.
        djvuDocumentStream.setPosition5(djvuDocumentStream.getPosition5() + getLength());

        // Every name except this one is written to Trace when the chunk is built.
        if (!"CIDa".equals(this.getName())) {
            Trace.writeLine("Creating unknown chunk for: " + getName());
        }
    }

    private DataStreamReader loadChunk() {
        // The chunk data follows the 4-byte id and the 4-byte length.
        return getStream().readSubStreamAt(getPosition() + 4L + 4L, getLength());
    }
}
