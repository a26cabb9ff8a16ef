package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * <p>
 * Processes one or more regions of the image.
 * </p>
 */
public abstract class RasterRegionProcessor {
    /**
     * <p>
     * Processes the specified region.
     * </p>
     * 
     * @param image
     *            The image.
     * @param region
     *            The region.
     * @param pixels
     *            Actual pixels information.
     */
    public abstract void process2(RasterImage4 image, Rectangle2 region, int[] pixels);
}
