package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;

/**
 * Writes the encoded color channels of an ARGB pixel, followed by its scaled alpha.
 */
public class LabPackedConverter extends ReorderedInt8Converter {

  public LabPackedConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }

  @Override
  protected void writePixel(int argb, ByteCursor targer) {
    // Extract ARGB channels
    byte a = (byte) (argb >> 24 & 0xff);
    byte r = (byte) (argb >> 16 & 0xff);
    byte g = (byte) (argb >> 8 & 0xff);
    byte b = (byte) (argb & 0xff);
    // Encode each color channel and write it to target
    writeEncoded(targer, b);
    writeEncoded(targer, g);
    writeEncoded(targer, r);
    // Calculate alpha
    int alpha = (a & 0xff) << 5;
    targer.writeByte((byte) (alpha % 255));
    targer.writeByte((byte) ((alpha / 255) & 0xff));
  }

  private void writeEncoded(ByteCursor targer, byte argb) {
    for (byte bb : encodeByte(argb)) {
      targer.writeByte(bb);
    }
  }
}
