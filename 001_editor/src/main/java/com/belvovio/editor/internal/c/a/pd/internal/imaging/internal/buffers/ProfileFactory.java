package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;

/**
 * For internal use.
 */
public interface ProfileFactory {

    /**
     * For internal use.
     * Creates an instance of color profile for the specified image.
     *
     * @param source The source image.
     * @return Returns an instance of color profile for the specified image.
     */
    CompositeRenderContract createProfile(RasterImage4 source);
}
