/*
 * Registers nothing itself: getType supplies the type code for this loader, and readChunkData
 * builds the resulting chunk object.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.FileEndChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

/**
 * Loader of the image end chunk (IEND), which has no data.
 */
class EndMarkerLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 1229278788;
    }

    /**
     * pngStream is not read here, and each call returns a new FileEndChunk rather than a shared
     * instance.
     */
    protected PngChunk readChunkData(PngStream pngStream) {
        return new FileEndChunk();
    }
}
