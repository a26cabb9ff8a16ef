/*
 * Decodes a chromaticity chunk into four coordinate pairs stored on a PngChunkChrm: the white
 * point, then red, green and blue, each pair built from two consecutive 32-bit reads.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkChrm;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

class ChromaticityChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x6348524D;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        PngChunkChrm chrm = new PngChunkChrm();

        // Java evaluates arguments left to right, so the first read is the x coordinate and the
        // second is y; chunkLength is not consulted, and eight 32-bit values are read.
        Point whitePoint = new Point(pngDataStream.readUInt32(), pngDataStream.readUInt32());
        chrm.setWhitePoint(whitePoint);

        Point redPoint = new Point(pngDataStream.readUInt32(), pngDataStream.readUInt32());
        chrm.setRedPoint(redPoint);

        Point greenPoint = new Point(pngDataStream.readUInt32(), pngDataStream.readUInt32());
        chrm.setGreenPoint(greenPoint);

        Point bluePoint = new Point(pngDataStream.readUInt32(), pngDataStream.readUInt32());
        chrm.setBluePoint(bluePoint);
        return chrm;
    }
}
