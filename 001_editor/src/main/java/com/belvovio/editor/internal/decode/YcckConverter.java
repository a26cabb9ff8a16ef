/*
 * Converts YCCK pixels to CMYK only through writePacked, which hands runs of four-byte pixels to
 * the image's YcckColorSpace. writeConverted, writePixel, mapIndex and createCallback all throw.
 * The whole buffer goes in one call when the region is the full image with no row gap; otherwise
 * there is one call per row.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator.PixelAction;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckConverter extends CallbackConverter {
  
  private YcckColorSpace iccColorSpace;

  public YcckConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
    // The cast requires the image's color model to use a YcckColorSpace. Any other color space
    // makes construction fail with a ClassCastException.
    iccColorSpace = (YcckColorSpace) image.getBufferedImage().getColorModel().getColorSpace();
  }
  
  @Override
  protected void writePacked(byte[] bytes) {
    byte[] data = ((DataBufferByte) getDataBuffer()).getData();
    BufferedImage image = getImage();
    boolean possible = left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight() && dataSize == 0;
    if (possible) {
      // We can optimize the case and perform fast packed copy
      iccColorSpace.ycckToCmykPixels(data, 0, bytes, 0, data.length / 4);
    } else {
      // There are some target offsets and skips
      int sourceStride = image.getWidth() * 4;
      int targetStride = width * 4;
      // Example: for an image 50 pixels wide, left 5 and top 1 start at 20 + 200 = 220.
      int sourceOffset = left * 4 + top * sourceStride;
      int targetOffset = 0;
      for (int y = 0; y < height; y++) {
        // The last argument counts pixels, so targetStride / 4 equals width. A 20-pixel region
        // converts 20 pixels from 80 bytes per row.
        iccColorSpace.ycckToCmykPixels(data, sourceOffset, bytes, targetOffset, targetStride / 4);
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
  protected void writeConverted(byte[] target) {
    throw new InvalidOperationException("Ycck locker can process only YCCK image");
  }
  
  @Override
  protected void writePixel(int argb, ByteCursor targer) {
    throw new InvalidOperationException("Ycck locker can process only YCCK image");
  }
  
  @Override
  protected int mapIndex(int index) {
    throw new InvalidOperationException("Ycck locker can process only YCCK image");
  }
  
}
