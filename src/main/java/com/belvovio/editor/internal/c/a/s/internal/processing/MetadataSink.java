package com.belvovio.editor.internal.c.a.s.internal.processing;

/**
 * Converts the indexed values of raw image data to colours. A raster image hands its converter to
 * {@link com.belvovio.editor.internal.pixels3.RenderSettings#setCodec} when raw data is read; none
 * of its callers calls a member of it yet.
 */
public interface MetadataSink {
}
