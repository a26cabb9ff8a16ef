package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PixelSizeChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

/**
 * Loader of the physical pixel dimensions chunk (pHYs): pixels per unit on X and Y, then the unit
 * (0 unknown, 1 metre).
 */
class PhysicalPixelDimensionLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 1883789683;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        PixelSizeChunk chunk = new PixelSizeChunk();
        chunk.setPPUx(pngStream.read4Bytes());
        chunk.setPPUy(pngStream.read4Bytes());
        chunk.setUnit(pngStream.readByte() & 0xFF);
        return chunk;
    }
}
