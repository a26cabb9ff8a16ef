package com.belvovio.editor.internal.gif.blocks;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Defines basic write capabilities for a GIF block or chunk
 */
public interface GifBlock2
{
    /**
     * Writes the block to the target stream
     *
     * @param target The target stream.
     */
    void writeTo2(Stream target);
}
