/*
 * ReferenceChunk loads its bytes through a copy of the document stream positioned at the requested
 * offset. It takes getLength() bytes from that copy as a sub-stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.chunkbase.CopiedStreamChunk;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

public class ReferenceChunk extends CopiedStreamChunk {
    public ReferenceChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        return ChunkType.REFERENCE;
    }

    @Override
    protected DataStreamReader loadAt(long position) {
        DataStreamReader stream = getStream().copyAt(position);

        try {
            return stream.readSubStream(getLength());
        }
        finally {
            stream.close();
        }
    }
}
