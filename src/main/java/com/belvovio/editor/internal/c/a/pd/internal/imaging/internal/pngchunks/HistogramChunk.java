package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;
import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;

class HistogramChunk
        extends PngChunk2
{
    /**
     * Gets a type of the chunk - a value that identifies the chunk as a chunk of this type.
     *
     * @return A type of the chunk - a value that identifies the chunk as a chunk of this type.
     */
    @Override
    public int getChunkType()
    {
        return 0x68495354;
    }

    /**
     * Parses chunk data.
     *
     * @param stream The byte stream.
     * @param length The chunk length.
     * @return Histogram chunk data.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HistogramChunk histogram = new com.belvovio.editor.internal.bundled.imaging.engine.internal.png.HistogramChunk();

        // Each entry is one 16-bit count. An odd length leaves its last byte unread, and readChunk
        // realigns the stream afterwards.
        int[] buffer = new int[length / 2];
        histogram.setFrequencies(buffer);

        for (int i = 0; i < buffer.length; i++)
        {
            // the histogram with 16 bit information
            buffer[i] = stream.readUInt16();
        }

        return histogram;
    }
}
