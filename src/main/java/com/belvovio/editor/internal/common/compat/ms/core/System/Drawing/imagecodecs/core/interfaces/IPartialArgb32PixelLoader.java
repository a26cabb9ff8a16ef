package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
        Partial pixel loader used for image format conversion.
*/
public interface IPartialArgb32PixelLoader
{
   /**
      Process argbs.

      @param targetRect The target rectangle.
      @param data The data.
      @param sourcePoint The source point.
      @param targetPoint The target point.
   */
   void process(Rectangle targetRect, int[] data, Point sourcePoint, Point targetPoint);
}
