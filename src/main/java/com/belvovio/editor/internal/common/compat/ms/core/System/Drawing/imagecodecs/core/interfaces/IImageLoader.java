package com.belvovio.editor.internal.common.compat.ms.core.System.Drawing.imagecodecs.core.interfaces;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;

/**
 * Reads an image from the container; options control how the stream is decoded.
 */
public interface IImageLoader
{
	/**
      Loads the image from the specified stream.

      @param stream The stream.
      @param options Load image options.
      @return Image object.
   */
	Image load(StreamContainer stream, LoadOptions options);
}
