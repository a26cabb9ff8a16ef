/*
 * Recognises a chunk by an eight-byte signature, read as two 32-bit integers, and passes decoding
 * to the shared embedded-resource factory, which is set up with the value 32.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ChunkReader;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;

public class LargeHeaderReader extends EmbeddedResourceFactory implements ChunkReader {
    public LargeHeaderReader() {
        super(32);
    }

    @Override
    public boolean canReadChunk(StreamContainer stream, int chunkToRead) {
        byte[] buffer = new byte[8];

        boolean flag = false;
        // A short read leaves the flag false, so a truncated stream is rejected.
        if (stream.read(buffer) == 8) {
            int first = ByteConverter2.toInt32(buffer, 0);
            int second = ByteConverter2.toInt32(buffer, 4);
            // The first integer is the common value all readers here test; only the second one
            // differs from the other readers.
            flag = first == 943868237 && 1282552626 == second;
        }

        return flag;
    }

    @Override
    public ResourceBlock readEmbedded(StreamContainer stream, int nameLength) {
        // Only delegates, so the output is decided by the factory and its constructor value.
        return super.readEmbedded(stream, nameLength);
    }
}
