package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
    Advanced pixels loader class.
*/
public interface IRasterImagePixelLoader extends IRasterImageRawDataLoader {
    /**
        Loads the partial pixels.
        @param sourceRectangle Source bounds.
        @param loader The partial pixel loader.
    */
    void loadPartialPixels(Rectangle sourceRectangle, IPartialPixelLoader loader);
}
