/*
 * Reads a Frame: two int32 values for width and height, then a chunk that becomes the frame's
 * style.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Frame;

class BodyReader {

    private final int size;

    public BodyReader(int size) {
        this.size = size;
    }

    public final Frame readBody(BinaryReader2 reader) {
        Frame body = new Frame();
        body.setWidth(reader.readInt32());
        body.setHeight(reader.readInt32());
        // The chunk gets the rest of the record after the 8 bytes already consumed, so a size of
        // 40 leaves 32.
        ChunkReader chunkReader = new ChunkReader(body.getWidth(), this.size - 8);
        body.setStyle(chunkReader.readChunk(reader));
        return body;
    }
}
