package com.belvovio.editor.internal.c.a.s.internal.colors;

import com.belvovio.editor.internal.pixels3.PixelFormat2;

/**
 * Fills the map from the indexes of one indexed color model to those of another.
 */
public interface IndexMapConverter {
    /**
     * @param indexMap          Receives, at each source index, the destination index.
     * @param sourceModel       The source indexed color model.
     * @param destinationModel  The destination indexed color model.
     */
    void convert(byte[] indexMap, PixelFormat2 sourceModel, PixelFormat2 destinationModel);
}
