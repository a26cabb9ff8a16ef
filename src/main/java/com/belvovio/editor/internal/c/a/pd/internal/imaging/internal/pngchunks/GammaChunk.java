package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.GammaChunk2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Loader for the gamma chunk (gAMA): one 4-byte value, the image gamma times 100000.
 */
class GammaChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x67414d41;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Gamma chunk, or null when the body is too short.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        if (length < 4)
        {
            return null;
        }

        GammaChunk2 chunk = new GammaChunk2();
        chunk.setGamma(stream.readInt32());
        return chunk;
    }
}
