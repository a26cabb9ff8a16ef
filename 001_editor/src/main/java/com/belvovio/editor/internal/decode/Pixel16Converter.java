/*
 * Works in the reverse direction: its callback reads bytes from the byte cursor and writes the
 * resulting value into the raster cursor as one sample.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.imaging.PixelBuffer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator.PixelAction;
import com.belvovio.editor.internal.raster2.RasterCursor;

abstract class Pixel16Converter extends ProcessingConverter {

  protected Pixel16Converter(RasterBitmap image, LockInfo info, PixelBuffer buffer) {
    super(image, info, buffer);
  }

  @Override
  protected PixelAction createCallback() {
    return new PixelAction() {
      @Override
      public void apply(RasterCursor source, ByteCursor target) {
        source.writeSample(readPixel(target));
      }
    };
  }

  @Override
  protected int readPixel(ByteCursor target) {
    // Bytes are little-endian, low byte first, so 0x34 followed by 0x12 gives 0x1234. Masking each
    // byte with 0xFF stops a negative byte from spreading sign bits into the result.
    int lsb = target.readByte();
    int msb = target.readByte();
    return ((msb & 0xFF) << 8) | (lsb & 0xFF);
  }
}
