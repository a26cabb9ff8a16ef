/*
 * Adds to raw data loading one method that passes a rectangle's ARGB-32 pixels to an
 * IPartialArgb32PixelLoader callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
    Advanced ARGB-32 loader.
*/
public interface IRasterImageArgb32PixelLoader extends IRasterImageRawDataLoader {
    void loadPartialArgb32Pixels(Rectangle sourceRectangle, IPartialArgb32PixelLoader loader);
}
