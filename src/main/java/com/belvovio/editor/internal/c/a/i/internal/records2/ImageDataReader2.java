/*
 * Reads offset bytes from the stream and appends them to a chunk's buffer. The chunk is either the
 * one given to the constructor or a new one with a FixedBuffer of the given size.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Chunk;
import com.belvovio.editor.internal.layout.model.FixedBuffer;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

class ImageDataReader2 {
    private final Chunk imageInfo;
    private final int offset;
    private final int size;

    public ImageDataReader2(Chunk imageInfo, int offset, int size) {
        this.imageInfo = imageInfo;
        this.offset = offset;
        this.size = size;
    }

    public final Chunk read(BinaryReader2 reader) {
        Chunk chunk = imageInfo;
        // A new chunk is made only when none was given. A given chunk is updated and returned as
        // the same object, so data from several reads can build up in it.
        if (chunk == null) {
            chunk = new Chunk();
            chunk.setBuffer(new FixedBuffer(size));
        }

        // When append returns true, a MemoryStream is created over the buffer's data and disposed
        // at once.
        if (chunk.getBuffer().append(reader.readBytes(offset))) {
            IDisposable disposable = new MemoryStream(chunk.getBuffer().getData());
            if (disposable != null) {
                disposable.dispose();
            }
        }

        return chunk;
    }
}
