/*
 * StreamChunk skips its body while the document is read and keeps its start. getStream2 wraps
 * those getLength() bytes in a StreamData on first use and caches it, and setStream2 replaces the
 * cached value.
 */
package com.belvovio.editor.internal.c.a.i.internal.djvuchunks;

import com.belvovio.editor.internal.c.a.i.fileformats.djvu.DjvuImage;
import com.belvovio.editor.internal.c.a.i.internal.djvurender.DataStreamReader;
import com.belvovio.editor.internal.c.a.i.internal.djvutypes.ChunkType;
import com.belvovio.editor.internal.c.a.i.internal.streamdata.StreamData;

public class StreamChunk extends Chunk {
    /**
     * Absolute start of the body, which loadStream reads from.
     */
    private long offset;
    private StreamData stream2;

    public StreamChunk(DataStreamReader djvuDocumentStream, Chunk parent, DjvuImage image) {
        super(djvuDocumentStream, parent, image);
    }

    @Override
    public int getType() {
        return ChunkType.STREAM;
    }

    public StreamData getStream2() {
        if (this.stream2 == null) {
            this.stream2 = this.loadStream();
        }

        return this.stream2;
    }

    public final void setStream2(StreamData value) {
        // getStream2 runs first, so an empty cache is filled from the stream before the new value
        // is compared and stored. Storing null clears the cache.
        if (this.getStream2() != value) {
            this.stream2 = value;
        }

    }

    @Override
    protected void readBody(DataStreamReader djvuDocumentStream) {
        this.offset = djvuDocumentStream.getPosition5();
        djvuDocumentStream.setPosition5(djvuDocumentStream.getPosition5() + this.getLength());
    }

    private StreamData loadStream() {
        DataStreamReader stream = this.getStream().readSubStreamAt(this.offset, getLength());

        try {
            // The sub-stream is closed as soon as the StreamData constructor returns, so whatever
            // StreamData needs from it must be read during construction.
            return new StreamData(stream);
        }
        finally {
            if (stream != null) {
                stream.close();
            }
        }
    }
}
