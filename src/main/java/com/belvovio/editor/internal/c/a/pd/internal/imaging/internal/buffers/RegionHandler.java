package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * For internal use.
 */
public interface RegionHandler {

    /**
     * Handles the region.
     *
     * @param region The area that should be modified.
     */
    void handleRegion(Rectangle2 region);
}
