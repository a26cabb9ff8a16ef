package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

/**
 * Packs ARGB colours into raw channel bytes.
 */
public interface IColorToRawChannelConverter {

    /**
     * Returns the raw bytes of count colours taken from colors at colorIndex.
     */
    byte[] pack(int[] colors, int colorIndex, int count);
}
