package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.ImageOptionsBase;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Builds a new image of the given width and height on the container, with settings taken from
 * options.
 */
public interface IImageCreator
{
	/**
      Creates the image.

      @param container The container.
      @param options The options.
      @param width The width.
      @param height The height.
      @return The image.
   */
	Image create(StreamContainer container, ImageOptionsBase options, int width, int height);
}
