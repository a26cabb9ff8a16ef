package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.chroma;

/**
 * Filters rows of short samples in place (chroma subsampling of one component).
 */
public interface ShortBufferFilter
{
    void filterRows(short[] data, int offset, int length, int stride);
}
