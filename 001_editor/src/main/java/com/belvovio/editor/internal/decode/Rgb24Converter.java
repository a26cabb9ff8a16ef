/*
 * Writes three-byte pixels. The packed path copies raw bytes from the image's byte buffer: one
 * array copy when the region is the whole image with no row gap, otherwise row by row. writePixel
 * emits blue, green, red and drops alpha, and the callback path throws.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator.PixelAction;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class Rgb24Converter extends CallbackConverter {

  public Rgb24Converter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }
  
  @Override
  protected void writePacked(byte[] bytes) {
    byte[] data = ((DataBufferByte) getDataBuffer()).getData();
    BufferedImage image = getImage();
    // dataSize must also be 0 here, because the single copy leaves no room for gaps between target
    // rows.
    boolean possible = left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight() && dataSize == 0;
    if (possible) {
      // We can optimize the case and perform fast packed copy
      System.arraycopy(data, 0, bytes, 0, data.length);
    } else {
      // There are some target offsets and skips
      int sourceStride = image.getWidth() * 3;
      int targetStride = width * 3;
      // Example: image width 100, left 10 and top 2 give a stride of 300 and a start of 30 + 600 =
      // 630. Each row then copies width*3 bytes.
      int sourceOffset = left * 3 + top * sourceStride;
      int targetOffset = 0;
      for (int y = 0; y < height; y++) {
        System.arraycopy(data, sourceOffset, bytes, targetOffset, targetStride);
        sourceOffset += sourceStride;
        targetOffset += dataSize + targetStride;
      }
    }
  }
  
  @Override
  protected PixelAction createCallback() {
    throw new InvalidOperationException("This method must not be called!");
  }
  
  @Override
  protected void writePixel(int argb, ByteCursor targer) {
    byte r = (byte) (argb >> 16 & 0xFF);
    byte g = (byte) (argb >> 8 & 0xFF);
    byte b = (byte) (argb & 0xFF);
    targer.writeByte(b);
    targer.writeByte(g);
    targer.writeByte(r);
  }

  @Override
  protected int mapIndex(int argb) {
    return argb;
  }
}
