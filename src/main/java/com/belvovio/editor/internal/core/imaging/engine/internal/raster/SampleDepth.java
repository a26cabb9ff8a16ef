package com.belvovio.editor.internal.core.imaging.engine.internal.raster;

/**
 * Bits per sample of a raster.
 */
public final class SampleDepth
{
    private final int bits;

    public SampleDepth(int bits)
    {
        this.bits = bits;
    }

    public int getBits()
    {
        return bits;
    }
}
