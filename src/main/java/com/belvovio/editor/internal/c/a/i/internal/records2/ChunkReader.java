package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Style2;

class ChunkReader {

    private final int flags;
    private final int length;

    public ChunkReader(int flags, int length) {
        this.flags = flags;
        this.length = length;
    }

    /**
     * A transform is read only when the 2 bit of flags is set.
     */
    public final Style2 readChunk(BinaryReader2 reader) {
        long start = reader.getBaseStream().getPosition();
        Style2 chunk = new Style2();
        if ((this.flags & 2) > 0) {
            chunk.setBrush(TransformReader.readTransform(reader));
        }

        // Bytes left is length minus what this chunk has consumed. Image data is read only when
        // more than 24 remain; e.g. length 40 with 16 consumed leaves 24, so no image is read.
        int left = this.length - (int) (reader.getBaseStream().getPosition() - start);
        if (left > 24) {
            ImageDataReader dataReader = new ImageDataReader(null, left, left);
            chunk.setPen(dataReader.read(reader));
        }

        return chunk;
    }
}
