package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.ChromaticityChunk;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Loader for the primary chromaticities chunk (cHRM): x and y of the white point, red, green and
 * blue in this order, each a 4-byte value times 100000.
 */
class ChromaticitiesChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x6348524d;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Chromaticity chunk, or null when the body is too short.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        if (length < 32)
        {
            return null;
        }

        ChromaticityChunk chunk = new ChromaticityChunk();
        // The getters hand out the chunk's own points, so they are filled in place.
        readPoint(stream, chunk.getWhitePoint());
        readPoint(stream, chunk.getRed());
        readPoint(stream, chunk.getGreen());
        readPoint(stream, chunk.getBlue());
        return chunk;
    }

    private static void readPoint(BigEndianStream stream, Point2 point)
    {
        point.setXCoord(stream.readInt32());
        point.setYCoord(stream.readInt32());
    }
}
