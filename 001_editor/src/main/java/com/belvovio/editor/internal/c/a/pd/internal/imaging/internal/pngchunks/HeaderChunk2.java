/*
 * Decodes the fixed-size image header chunk into a header data object. parseData rejects any
 * length other than 13 bytes, then reads two 32-bit big-endian dimensions followed by five
 * single-byte fields, in stream order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.ImageLoadException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;

class HeaderChunk2
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x49484452;
    }

    /**
     * The header length constant.
     */
    private final static int headerLength = 0x0d;

    /**
     * Parses chunk data.
     *
     * @param stream The byte stream.
     * @param length The length of the chunk.
     * @return Header chunk data.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HeaderChunk2 headerData = new com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HeaderChunk2();

        // 13 is the sum of the fields read below: two 4-byte integers plus five single bytes (4 +
        // 4 + 5).
        if (length != headerLength)
        {
            throw new ImageLoadException("Corrupted image header.");
        }

        // Masking with 0xFFFFFFFFL keeps the 32-bit value unsigned, so a raw int of -1 becomes
        // 4294967295 instead of a negative width.
        headerData.setWidth(stream.readInt32() & 0xFFFFFFFFL);
        headerData.setHeight(stream.readInt32() & 0xFFFFFFFFL);
        headerData.setBitDepth((byte)stream.readByte());
        headerData.setColorType(stream.readByte());
        headerData.setCompressionMethod((byte)stream.readByte());
        headerData.setFilterMethod((byte)stream.readByte());
        headerData.setInterlaceMethod((byte)stream.readByte());

        return headerData;
    }
}
