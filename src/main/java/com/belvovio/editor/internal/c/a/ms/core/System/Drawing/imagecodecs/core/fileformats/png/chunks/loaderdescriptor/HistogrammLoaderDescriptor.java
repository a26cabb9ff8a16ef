/*
 * Reads a palette histogram chunk: load reads the header and sets length, then readChunkData reads
 * one 16-bit count for each two data bytes into a HistogramChunk.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.loaderdescriptor;

import com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.fileformats.png.PngStream;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.HistogramChunk;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.fileformats.png.chunks.PngChunk;

/**
 * Loader of the palette histogram chunk (hIST): one 16-bit frequency per palette entry.
 */
class HistogrammLoaderDescriptor extends PngChunkLoaderDescriptor {
    public int getType() {
        return 1749635924;
    }

    protected PngChunk readChunkData(PngStream pngStream) {
        // An odd length drops its last byte, so a length of 7 gives 3 entries; a negative length
        // gives an empty array.
        int[] histogram = new int[Math.max(0, this.length) / 2];
        for (int i = 0; i < histogram.length; i++) {
            histogram[i] = pngStream.read2Bytes();
        }
        HistogramChunk chunk = new HistogramChunk();
        chunk.setHistogram(histogram);
        return chunk;
    }
}
