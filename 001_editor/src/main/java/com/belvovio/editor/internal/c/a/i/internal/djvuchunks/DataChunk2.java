/*
 * DataChunk2 remembers where its body lies in the document stream and skips over it while parsing.
 * The first getData call decodes a RasterImage2 from a sub-stream of exactly getLength() bytes at
 * that offset and keeps it for later calls.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.arithmetic.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;

public class DataChunk2 extends Chunk {
    /**
     * Absolute stream position of the body, set in readBody.
     */
    private long offset;
    private RasterImage2 data;

    public DataChunk2(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        return ChunkType.DATA;
    }

    public RasterImage2 getData() {
        // A failed decode throws out of loadData and leaves data null, so the next call tries
        // again.
        if (this.data == null) {
            this.data = loadData();
        }

        return this.data;
    }

    @Override
    protected void readBody(DataStreamReader djvuDocumentStream) {
        this.offset = djvuDocumentStream.getPosition5();
        // Skipping the body leaves the stream at the start of the next chunk.
        djvuDocumentStream.setPosition5(djvuDocumentStream.getPosition5() + getLength());
    }

    private RasterImage2 loadData() {
        DataStreamReader stream = this.getStream().readSubStreamAt(this.offset, getLength());

        try {
            RasterImage2 rasterImage2 = new RasterImage2();
            rasterImage2.decode(stream);
            return rasterImage2;
        }
        finally {
            // The sub-stream is closed whether or not decode throws.
            if (stream != null) {
                stream.close();
            }
        }
    }
}
