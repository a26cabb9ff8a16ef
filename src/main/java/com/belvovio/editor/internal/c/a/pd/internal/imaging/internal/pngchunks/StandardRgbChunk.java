package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Loader for the standard RGB colour space chunk (sRGB), whose body is the one-byte rendering
 * intent.
 */
class StandardRgbChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x73524742;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Standard RGB chunk, or null for an empty body.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        if (length < 1)
        {
            return null;
        }

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.StandardRgbChunk chunk =
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.StandardRgbChunk();
        chunk.setRenderingIntent(stream.readByte() & 0xff);
        return chunk;
    }
}
