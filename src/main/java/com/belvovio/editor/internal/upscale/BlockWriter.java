package com.belvovio.editor.internal.upscale;

/**
 * Receives a block of samples.
 */
public interface BlockWriter {
    /**
     * Called with one block of samples and the block's x and y position.
     */
    void writeBlock(short[] data, int x, int y);
}
