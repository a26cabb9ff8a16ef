/*
 * Provides two write paths. The callback reads three raster samples and stores each as a
 * little-endian 16-bit value. writePixel runs the blue, green and red bytes of an ARGB value
 * through encodeByte in that order and drops alpha.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator.PixelAction;
import com.belvovio.editor.internal.raster2.RasterCursor;

public class LabConverter extends ByteEncoderConverter {

  public LabConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }

  @Override
  protected PixelAction createCallback() {
    return new PixelAction() {
      @Override
      public void apply(RasterCursor source, ByteCursor target) {
        // Samples arrive as a, b, l but are written as l, b, a, low byte first, so l = 0x1234
        // becomes the bytes 34 12.
        int a = source.readSample();
        int b = source.readSample();
        int l = source.readSample();

        target.writeByte((byte) (l & 0xff));
        target.writeByte((byte) ((l >> 8) & 0xff));
        target.writeByte((byte) (b & 0xff));
        target.writeByte((byte) ((b >> 8) & 0xff));
        target.writeByte((byte) (a & 0xff));
        target.writeByte((byte) ((a >> 8) & 0xff));
      }
    };
  }

  @Override
  protected void writePixel(int argb, ByteCursor targer) {
    byte r = (byte) (argb >> 16 & 0xff);
    byte g = (byte) (argb >> 8 & 0xff);
    byte b = (byte) (argb & 0xff);
    
    for (byte bb : encodeByte(b)) {
      targer.writeByte(bb);
    }
    for (byte gg : encodeByte(g)) {
      targer.writeByte(gg);
    }
    for (byte rr : encodeByte(r)) {
      targer.writeByte(rr);
    }
  }
}
