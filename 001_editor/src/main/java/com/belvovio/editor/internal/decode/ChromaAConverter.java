/*
 * Gives Int16Converter a mapIndex that returns PixelConverter.rgbToRgb555 of each ARGB value. All
 * buffer handling is inherited.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.raster.PixelConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;

public class ChromaAConverter extends Int16Converter {

  public ChromaAConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }

  @Override
  protected int mapIndex(int argb) {
    return PixelConverter.rgbToRgb555(argb);
  }
}
