package com.belvovio.editor.internal.c.a.pd.internal.raster;

/**
 * One channel's transfer function of an SVG feComponentTransfer filter.
 */
public interface ComponentTransferFunction {
    /**
     * Maps a channel value in [0, 1] to its transferred value.
     */
    float apply(float cval);
}
