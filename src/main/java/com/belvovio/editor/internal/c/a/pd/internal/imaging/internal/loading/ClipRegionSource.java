package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loading;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Load options that clip the load to a region of the image.
 */
public interface ClipRegionSource {
    /**
     * Gets the clipping region.
     */
    Rectangle2 getRegion();
}
