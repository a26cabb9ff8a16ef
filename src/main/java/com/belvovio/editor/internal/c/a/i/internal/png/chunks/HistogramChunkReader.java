/*
 * Decodes a histogram chunk as a sequence of 16-bit entries stored in a PngChunkHist.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkHist;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

class HistogramChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x68495354;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        PngChunkHist hist = new PngChunkHist();

        // Integer division drops an odd trailing byte: chunkLength 7 gives three entries from six
        // bytes, and readChunk then moves to the chunk end. A length of 0 gives an empty array.
        int[] histogram = new int[chunkLength / 2];
        hist.setHistogram(histogram);

        for (int i = 0; i < histogram.length; i++) {
            histogram[i] = pngDataStream.readUInt16();
        }
        return hist;
    }
}
