package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Provides methods to read resource blocks.
 */
public interface ChunkReader {
    /**
     * Reads the resource block.
     *
     * @param data       Resource block data.
     * @param chunkId resource block ID
     * @return Returns a resource block.
     */
    ResourceBlock readEmbedded(StreamContainer data, int chunkId);

    /**
     * Checks if a resource can be read by the current instance of the reader.
     *
     * @param data          Resource block data.
     * @param chunkId resource block ID
     * @return a boolean value
     */
    boolean canReadChunk(StreamContainer data, int chunkId);
}
