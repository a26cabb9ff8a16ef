/*
 * Decodes the image header chunk into a PngChunkIhdr and refuses any payload whose length differs
 * from the fixed 13 bytes before reading anything.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkIhdr;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;

class HeaderChunkReader extends PngChunkReader {
    /**
     * Two 32-bit dimensions plus five single-byte fields: 4 + 4 + 5 = 13.
     */
    private static final int HEADER_LENGTH = 13;

    @Override
    public int getChunkType() {
        return 0x49484452;
    }

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        PngChunkIhdr ihdr = new PngChunkIhdr();
        if (chunkLength != HEADER_LENGTH)
            throw new ImageLoadException("Corrupted image header.");

        // Masking with 0xffffffffL widens the value as unsigned, so a raw -1 is stored as
        // 4294967295 rather than as a negative long.
        ihdr.setHeight(pngDataStream.readUInt32() & 0xffffffffL);
        ihdr.setWidth(pngDataStream.readUInt32() & 0xffffffffL);
        // The five byte fields follow in stream order, and each read consumes one of the remaining
        // bytes.
        ihdr.setBitDepth((byte) pngDataStream.readByte());
        ihdr.setColorType(pngDataStream.readByte());
        ihdr.setCompressionMethod((byte) pngDataStream.readByte());
        ihdr.setFilterMethod((byte) pngDataStream.readByte());
        ihdr.setInterlaceMethod((byte) pngDataStream.readByte());

        return ihdr;
    }
}
