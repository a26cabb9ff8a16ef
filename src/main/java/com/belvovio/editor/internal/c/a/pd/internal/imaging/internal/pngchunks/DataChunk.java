package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pngchunks;

import com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.BigEndianStream;

/**
 * Loader for the image data chunk (IDAT). The compressed bytes are not copied: the parsed chunk
 * records the image stream, the absolute offset of the data in it and its length, and readChunk
 * moves past them. The decoder reads them while the image stream is still open.
 */
class DataChunk
        extends PngChunk2
{
    /**
     * Gets the chunk type.
     */
    @Override
    public int getChunkType()
    {
        return 0x49444154;
    }

    /**
     * Parses the data.
     *
     * @param stream The stream.
     * @param length The length of the chunk.
     * @return Image data chunk.
     */
    @Override
    protected Chunk parseData(BigEndianStream stream, int length)
    {
        ImageDataChunk chunk = new ImageDataChunk();
        // The base stream's own position: the big-endian reader counts from where it was opened.
        chunk.setStream(stream.getBaseStream());
        chunk.setOffset(stream.getBaseStream().getPosition());
        chunk.setLength(length);
        return chunk;
    }
}
