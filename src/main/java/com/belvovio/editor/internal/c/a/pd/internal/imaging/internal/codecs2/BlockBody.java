package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

/**
 * Unpacks raw channel samples into ARGB colours.
 */
public interface BlockBody {

    /**
     * Reads count samples from src, starting at srcIndex (and at bitOffset within that byte for
     * sub-byte samples), and stores them into colors from destIndex on. The first argument is the
     * channel index or the bit depth, depending on the implementation.
     */
    void unpack(int channelIndex, int[] colors, int destIndex, int count, byte[] src, int srcIndex, int bitOffset);
}
