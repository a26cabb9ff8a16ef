/*
 * RawChunk supplies, for a position it is given, a sub-stream of getLength() bytes read from the
 * document stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.chunkdata.LoadableDataChunk;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

public class RawChunk extends LoadableDataChunk {
    public RawChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    public RawChunk() {
    }

    @Override
    public int getType() {
        return ChunkType.RAW;
    }

    @Override
    protected DataStreamReader loadAt(long position) {
        return getStream().readSubStreamAt(position, getLength());
    }
}
