/*
 * Maps each ARGB value to a gray palette entry and ignores alpha.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PaletteData;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;

/**
 * Performs grayscale conversion using average algorithm.
 */
public class AverageGrayConverter extends Int16Converter {

  public AverageGrayConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }

  @Override
  protected int mapIndex(int argb) {
    // Rounds the mean of red, green and blue, so grey stays in 0..255. For example, 10, 20 and 31
    // sum to 61, and 61/3 = 20.33 rounds to 20.
    int grey = Math.round((((argb >> 16) & 0xFF) + ((argb >> 8) & 0xFF) + (argb & 0xFF)) / 3.0f);

    return PaletteData.PALETTE_EXTENDED[grey];
  }
}
