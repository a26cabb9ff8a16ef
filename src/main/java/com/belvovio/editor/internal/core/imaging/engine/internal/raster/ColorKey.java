package com.belvovio.editor.internal.core.imaging.engine.internal.raster;

/**
 * Simple transparency of a raster (the PNG tRNS chunk): the grey sample value that is transparent
 * (grey images), the transparent RGB sample values (truecolour images), or one alpha value per
 * palette entry (indexed images; entries past the table are opaque).
 */
public class ColorKey
{
    private final int index;
    private final int[] rgb;
    private final int[] alphaTable;

    public ColorKey(int index, int[] rgb, int[] alphaTable)
    {
        this.index = index;
        this.rgb = rgb;
        this.alphaTable = alphaTable;
    }

    /** The transparent grey sample value. */
    public int getIndex()
    {
        return index;
    }

    /** The transparent red, green and blue sample values. */
    public int[] getRgb()
    {
        return rgb;
    }

    /** Alpha (0..255) of the palette entries, in palette order. */
    public int[] getAlphaTable()
    {
        return alphaTable;
    }
}
