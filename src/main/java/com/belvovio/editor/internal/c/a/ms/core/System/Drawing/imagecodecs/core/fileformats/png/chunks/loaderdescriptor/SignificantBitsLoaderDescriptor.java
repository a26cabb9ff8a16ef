package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.SignificantBitsChunk;

/**
 * Loader of the significant bits chunk (sBIT). The chunk keeps no values; load skips its body.
 */
class SignificantBitsLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 1933723988;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        return new SignificantBitsChunk();
    }
}
