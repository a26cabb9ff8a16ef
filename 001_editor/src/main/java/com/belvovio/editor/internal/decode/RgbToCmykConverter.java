/*
 * Handles four-byte CMYK output. writePacked copies the image's four-byte pixels without
 * conversion: one array copy when the region is the whole image and dataSize is 0, otherwise one
 * row at a time with dataSize bytes after each target row. writePixel converts an ARGB value
 * through the CMYK color space, and the callback path throws.
 */
package com.belvovio.editor.internal.decode;

import com.belvovio.editor.internal.c.a.e.internal.colorspace.CmykToRgbColorSpace;
import com.belvovio.editor.internal.c.a.e.internal.rendering.RasterBitmap;
import com.belvovio.editor.internal.thirdparty.graphics.core.internal.locking.LockInfo;
import com.belvovio.editor.internal.raster2.ByteCursor;
import com.belvovio.editor.internal.raster2.RegionIterator.PixelAction;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class RgbToCmykConverter extends CallbackConverter {

  /**
   * Obtained once per converter from CmykToRgbColorSpace.getInstance and used only by writePixel.
   */
  private ColorSpace colorSpace = CmykToRgbColorSpace.getInstance();

  public RgbToCmykConverter(RasterBitmap image, LockInfo info) {
    super(image, info);
  }
  
  @Override
  protected void writePacked(byte[] bytes) {
    byte[] data = ((DataBufferByte) getDataBuffer()).getData();
    BufferedImage image = getImage();
    boolean possible = left == 0 && top == 0 && width == image.getWidth() && height == image.getHeight() && dataSize == 0;
    if (possible) {
      // We can optimize the case and perform fast packed copy
      System.arraycopy(data, 0, bytes, 0, data.length);
    } else {
      // There are some target offsets and skips
      int sourceStride = image.getWidth() * 4;
      int targetStride = width * 4;
      int sourceOffset = left * 4 + top * sourceStride;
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
    float[] rgb = new float[3];
    // Extract RGB channels
    rgb[0] = ((float) ((argb >> 16) & 0xff)) / 255f;
    rgb[1] = ((float) ((argb >> 8) & 0xff)) / 255f;
    rgb[2] = ((float) (argb & 0xff)) / 255f;
    // Convert RGB to CMYK
    float[] cmyk = colorSpace.fromRGB(rgb);
    // Write CMYK pixel
    targer.writeByte((byte) (cmyk[0] * 255f));
    targer.writeByte((byte) (cmyk[1] * 255f));
    targer.writeByte((byte) (cmyk[2] * 255f));
    targer.writeByte((byte) (cmyk[3] * 255f));
  }

  @Override
  protected int mapIndex(int argb) {
    return argb;
  }
}
