/*
 * Gives Int16Converter a mapIndex that returns PixelConverter.argbToRgb565 of each ARGB value. All
 * buffer handling is inherited.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.raster.PixelConverter;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;

public class ChromaBConverter extends Int16Converter {

  public ChromaBConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }

  @Override
  protected int mapIndex(int argb) {
    return PixelConverter.argbToRgb565(argb);
  }
}
