package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Adds int pixel loading to the raw byte loading it inherits.
 */
public interface IRasterImagePixelLoader extends IRasterImageRawDataLoader
{
   /**
      Loads the partial pixels.

      @param loaderRectangle The loader rectangle.
      @param loader The pixel loader.
   */
   void loadPartialPixels(Rectangle loaderRectangle, IPartialPixelLoader loader);
}
