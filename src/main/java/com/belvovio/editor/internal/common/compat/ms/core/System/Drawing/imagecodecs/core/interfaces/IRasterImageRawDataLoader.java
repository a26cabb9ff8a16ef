package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.c.a.i.RawDataSettings;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Check isRawDataAvailable before calling loadRawData. The result of getRawDataSettings can be
 * passed as the rawDataSettings argument.
 */
public interface IRasterImageRawDataLoader
{
   /**
      Determines whether this instance is raw data available.

      @return {@code true} if this instance is raw data available; otherwise, {@code false}.
   */
   boolean isRawDataAvailable();

   RawDataSettings getRawDataSettings();

   /**
      Loads the partial data.

      @param loaderRectangle The loader rectangle.
      @param rawDataSettings The raw data settings.
      @param loader The loader.
   */
   void loadRawData(Rectangle loaderRectangle, RawDataSettings rawDataSettings, IPartialRawDataLoader loader);
}
