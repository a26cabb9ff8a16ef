/*
 * Decodes a physical-dimensions chunk into a PngChunkPhys: two 32-bit per-axis pixel densities
 * followed by a one-byte unit specifier.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkPhys;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

class PhysicalDimensionsChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x70485973;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        PngChunkPhys phys = new PngChunkPhys();
        // Nine bytes are read whatever chunkLength says; readChunk resets the position to the
        // chunk end afterwards.
        phys.setPixelsPerUnitX(pngDataStream.readUInt32());
        phys.setPixelsPerUnitY(pngDataStream.readUInt32());
        phys.setUnitSpecifier(pngDataStream.readByte());
        return phys;
    }
}
