package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Loader for the image end chunk (IEND). Its body is empty; whatever a damaged file declares is
 * skipped by readChunk.
 */
class EndChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x49454e44;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Termination chunk.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        return new TerminationChunk();
    }
}
