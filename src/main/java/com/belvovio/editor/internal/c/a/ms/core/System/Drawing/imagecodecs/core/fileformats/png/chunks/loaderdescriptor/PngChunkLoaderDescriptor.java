package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

/**
 * Loads one kind of PNG chunk. A chunk starts with its data length and its type, each 4 bytes,
 * most significant byte first.
 */
public abstract class PngChunkLoaderDescriptor {
    /**
     * Data length of the chunk whose header was read last.
     */
    protected int length;

    /**
     * The chunk type code, the four type letters read as one big-endian number.
     */
    public abstract int getType();

    /**
     * Reads the chunk data that follows the header; the stream stands after the type code.
     */
    protected abstract PngChunk readChunkData(PngStream pngStream);

    /**
     * Reads the chunk header at the stream position and keeps its length. True when the type is
     * the one this descriptor loads.
     */
    public boolean canLoad(PngStream pngStream) {
        this.length = pngStream.read4Bytes();
        return pngStream.read4Bytes() == getType();
    }

    /**
     * Reads the chunk at the stream position: its header, then its data, and leaves the stream
     * after the chunk's CRC whatever readChunkData consumed.
     */
    public PngChunk load(PngStream pngStream) {
        canLoad(pngStream);
        long dataEnd = pngStream.getPosition() + (this.length & 0xFFFFFFFFL);
        PngChunk chunk = readChunkData(pngStream);
        pngStream.seek(dataEnd - pngStream.getPosition() + 4, 1);
        return chunk;
    }
}
