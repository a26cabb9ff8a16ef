package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Loader for the transparency chunk (tRNS). The body is kept as raw bytes: one alpha byte per
 * palette entry for indexed images, one 16-bit gray sample or three 16-bit RGB samples otherwise;
 * PngLoader3.applyChunk interprets them by the colour type of the header.
 */
class TransparencyChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x74524e53;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Transparency chunk.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        byte[] data = new byte[length];
        int count = 0;
        while (count < length)
        {
            int read = stream.read(data, count, length - count);
            if (read <= 0)
            {
                break;
            }
            count += read;
        }

        if (count < length)
        {
            // A truncated body keeps only the bytes present, so the length checks of the
            // consumers see the short chunk.
            byte[] shortData = new byte[count];
            System.arraycopy(data, 0, shortData, 0, count);
            data = shortData;
        }

        return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chunks.TransparencyChunk(data);
    }
}
