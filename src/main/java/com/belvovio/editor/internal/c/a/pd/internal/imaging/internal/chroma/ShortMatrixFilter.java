package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

/**
 * Downsamples rows of short samples (chroma subsampling), returning new rows.
 */
public interface ShortMatrixFilter
{
    short[][] downsample(short[][] data);
}
