package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.DataChunk;
import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

/**
 * Loader of the image data chunk (IDAT): records where the compressed bytes lie in the image stream
 * (the pixel loader reads and joins them); load moves past them.
 */
class DataLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 1229209940;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        DataChunk chunk = new DataChunk();
        chunk.setStreamContainer(pngStream.getStream());
        chunk.setStartPosition(pngStream.getStream().getPosition());
        chunk.setLength(this.length);
        return chunk;
    }
}
