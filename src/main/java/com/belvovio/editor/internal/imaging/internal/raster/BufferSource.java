package com.belvovio.editor.internal.imaging.internal.raster;

import com.belvovio.editor.internal.c.a.i.internal.resample.BufferState;

/**
 * A source of raw data handed over as a buffer state (data, offset, length; an error text in tag).
 */
public interface BufferSource {
    BufferState open();
}
