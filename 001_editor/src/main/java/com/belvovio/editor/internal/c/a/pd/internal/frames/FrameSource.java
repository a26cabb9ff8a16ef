package com.belvovio.editor.internal.c.a.pd.internal.frames;

import com.belvovio.editor.internal.c.a.pd.internal.drawing.RasterImage;

/**
 * Declares the structure of the image frames sources.
 *  @see FrameCollection
 */
public interface FrameSource {

    /**
     * Gets the count.
     */
    int getCount();

    /**
     * Gets the source image.
     */
    RasterImage getSourceImage();

    /**
     * Gets the target image.
     */
    RasterImage getTargetImage();
}
