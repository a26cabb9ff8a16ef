/*
 * Reads the gamma chunk body as one 4-byte value and stores it as read in a new GammaChunk.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.GammaChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

class GammaLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        // "gAMA"
        return 1732332865;
    }

    /**
     * Always consumes four bytes. The inherited length field is not consulted here, so the stream
     * advances by four whatever length the chunk declares.
     */
    protected PngChunk readChunkData(PngStream pngStream) {
        GammaChunk chunk = new GammaChunk();
        chunk.setGammaValue(pngStream.read4Bytes());
        return chunk;
    }
}
