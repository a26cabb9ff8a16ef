/*
 * ParsedChunk notes its body offset while the document is read and skips the body. The bilevel
 * image can be read two ways. getParsed decodes it into a new BilevelImage once and caches it,
 * while readInto decodes the same bytes into an image the caller supplies, every time it is
 * called.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.bilevel.BilevelImage;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

public class ParsedChunk extends Chunk {
    private long offset;
    private BilevelImage parsed;

    public ParsedChunk() {
    }

    /**
     * Package-private, so it is reached through Chunk.create.
     */
    ParsedChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        return ChunkType.PARSED;
    }

    public BilevelImage getParsed() {
        // A null result, from a missing stream or a failed decode, is not cached, so later calls
        // retry.
        if (this.parsed == null) {
            this.parsed = loadParsed();
        }

        return this.parsed;
    }

    /**
     * Nothing is cached and decode errors reach the caller. The returned object is the argument
     * itself.
     */
    public BilevelImage readInto(BilevelImage targetBilevel) {
        DataStreamReader stream = getStream().readSubStreamAt(this.offset, getLength());
        try {
            targetBilevel.decode(stream);
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }

        return targetBilevel;
    }

    @Override
    protected void readBody(DataStreamReader djvuDocumentStream) {
        this.offset = djvuDocumentStream.getPosition5();
        djvuDocumentStream.setPosition5(djvuDocumentStream.getPosition5() + getLength());
    }

    private BilevelImage loadParsed() {
        // The stream is held weakly, so once it has been collected this returns null instead of
        // reading.
        if (getStream() == null) {
            return null;
        }

        DataStreamReader stream = this.getStream().readSubStreamAt(this.offset, getLength());

        try {
            BilevelImage bilevel = new BilevelImage();

            try {
                bilevel.decode(stream);
            }
            catch (RuntimeException ex) {
                // Undecodable data yields no image.
                bilevel = null;
            }

            return bilevel;
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
