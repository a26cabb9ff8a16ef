package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RawDataProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

/**
 * A raw data provider that also reports the rectangle it covers.
 */
public interface BoundsProvider extends RawDataProvider {

    /**
     * Gets a region in the underlying entity.
     *
     * @return Returns a region in the underlying entity.
     */
    Rectangle2 getRegion();
}
