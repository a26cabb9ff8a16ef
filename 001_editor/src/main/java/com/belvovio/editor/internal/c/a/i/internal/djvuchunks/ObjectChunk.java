/*
 * ObjectChunk skips its body while the document is read, remembering where it starts. getParsed
 * decodes a BilevelImage from that body on first use and caches it, and setParsed replaces the
 * cached image.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.bilevel.BilevelImage;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

public class ObjectChunk extends Chunk {
    private long offset;
    private BilevelImage parsed;

    public ObjectChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        return ChunkType.OBJECT;
    }

    public BilevelImage getParsed() {
        // Decode errors are not caught, so they reach the caller and the cache stays empty.
        if (this.parsed == null) {
            this.parsed = this.loadParsed();
        }

        return this.parsed;
    }

    public final void setParsed(BilevelImage value) {
        // Calling getParsed first means a chunk with nothing cached decodes its body before the
        // new value is stored. Setting null empties the cache, so the next getParsed decodes
        // again.
        if (this.getParsed() != value) {
            this.parsed = value;
        }

    }

    @Override
    protected void readBody(DataStreamReader djvuDocumentStream) {
        this.offset = djvuDocumentStream.getPosition5();
        djvuDocumentStream.setPosition5(djvuDocumentStream.getPosition5() + this.getLength());
    }

    private BilevelImage loadParsed() {
        DataStreamReader stream = this.getStream().readSubStreamAt(this.offset, this.getLength());

        try {
            BilevelImage bilevel = new BilevelImage();
            bilevel.decode(stream);
            return bilevel;
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
