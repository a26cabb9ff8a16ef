package com.belvovio.editor.internal.c.a.s.internal.processing;

/**
 * Converts raw image data in the image's own colour format. A raster image hands its converter to
 * {@link com.belvovio.editor.internal.pixels3.RenderSettings#setWriter} when raw data is read; none
 * of its callers calls a member of it yet.
 */
public interface SourceInfo {
}
