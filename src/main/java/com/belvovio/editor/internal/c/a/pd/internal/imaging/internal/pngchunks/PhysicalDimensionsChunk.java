package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Loader for the physical pixel dimensions chunk (pHYs): pixels per unit on X and on Y (4 bytes
 * each) and the unit (1 byte: 0 unknown, 1 metre).
 */
class PhysicalDimensionsChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x70485973;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Physical dimensions chunk, or null when the body is too short.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        if (length < 9)
        {
            return null;
        }

        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PhysicalDimensionsChunk chunk =
                new com.belvovio.editor.internal.bundled.imaging.engine.internal.png.PhysicalDimensionsChunk();
        chunk.setPixelsPerUnitX(stream.readInt32());
        chunk.setPixelsPerUnitY(stream.readInt32());
        chunk.setUnitSpecifier(stream.readByte() & 0xff);
        return chunk;
    }
}
