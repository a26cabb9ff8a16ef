/*
 * Reads a chromaticities chunk: readChunkData fills a ChromaticitiesChunk with four points in
 * fixed order (white point, red, green, blue), each from readPoint as two 4-byte values, so 32
 * bytes of body are read.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.ChromaticitiesChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

/**
 * Loader of the primary chromaticities chunk (cHRM): x and y of the white point, red, green and
 * blue, each times 100000.
 */
class HromaticlesLoaderDescriptor extends PngChunkLoaderDescriptor {
    /**
     * canLoad compares this value with the type code read from the chunk header.
     */
    public int getType() {
        return 1665684045;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        ChromaticitiesChunk chunk = new ChromaticitiesChunk();
        // The setter order is the read order; swapping two of these lines would give one point's
        // stored values to another.
        chunk.setWhitePoint(readPoint(pngStream));
        chunk.setRed(readPoint(pngStream));
        chunk.setGreen(readPoint(pngStream));
        chunk.setBlue(readPoint(pngStream));
        return chunk;
    }

    private static Point readPoint(PngStream pngStream) {
        int x = pngStream.read4Bytes();
        int y = pngStream.read4Bytes();
        return new Point(x, y);
    }
}
