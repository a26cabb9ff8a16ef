package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.loading;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * Load options that crop the load to a region of the source image.
 */
public interface SourceRegionProvider {
    /**
     * Gets the source region.
     */
    Rectangle2 getRegion();
}
