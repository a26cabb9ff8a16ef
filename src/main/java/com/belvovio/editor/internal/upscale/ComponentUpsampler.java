package com.belvovio.editor.internal.upscale;

/**
 * Implementations modify inData in place and return nothing.
 */
public interface ComponentUpsampler
{
    /**
     * Filters a subarray of blocks.
     * @param inData Components array.
     * @param offset Offset within components array.
     * @param blockY Block index.
     */
    void filterBlock(short[] inData, int offset, int blockY) ;
}
