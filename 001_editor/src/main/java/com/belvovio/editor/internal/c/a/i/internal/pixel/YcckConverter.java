/*
 * Writes 4-byte-per-pixel locked data back into a bitmap whose color space is a YcckColorSpace,
 * converting the bytes with rgbToYcckPixels straight into the data buffer. Only convertPixels
 * works: the callback, generic and readSample hooks all throw InvalidOperationException. decode
 * therefore succeeds only when stride and format match, because any other combination reaches
 * convertGeneric.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.e.internal.colorspace.YcckColorSpace;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

public class YcckConverter extends AbstractDirectConverter {
  /**
   * The offset and length arithmetic below assumes four bytes per pixel in both the source and the
   * bitmap data.
   */
  private static final int bytesPerPixel = 4;

  private YcckColorSpace colorSpace;

  public YcckConverter(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
    super(bitmap, decoderOptions, imageData);
    // The image color space must be a YcckColorSpace, otherwise construction fails with a
    // ClassCastException.
    colorSpace = (YcckColorSpace) bitmap.getSupportedFormats().getColorModel().getColorSpace();
  }

  @Override
  protected void convertPixels() {
    byte[] source = readSourceBytes();
    byte[] data = ((DataBufferByte) getDataBuffer4()).getData();

    BufferedImage image = getBitmap();

    // When the region covers the whole image and rows carry no extra bytes, the source and data
    // are contiguous, so one call converts every pixel.
    if (originX == 0 && originY == 0 && bitsPerPixel == image.getWidth() && channels == image.getHeight()
        && rowStride == 0) {
      // data.length / 4 is the pixel count: a 10 by 5 image holds 200 bytes, giving 50 pixels.
      colorSpace.rgbToYcckPixels(source, 0, data, 0, data.length / bytesPerPixel);
    } else {
      // With width 10, originX 2 and originY 3, imageStride is 40 and dataOffset is 8 + 120 = 128.
      int imageStride = image.getWidth() * bytesPerPixel;
      int rowBytes = bitsPerPixel * bytesPerPixel;
      int dataOffset = originX * bytesPerPixel + originY * imageStride;
      int sourceOffset = 0;

      for (int y = 0; y < channels; ++y) {
        colorSpace.rgbToYcckPixels(source, sourceOffset, data, dataOffset, rowBytes / bytesPerPixel);
        dataOffset += imageStride;
        // The source advances by rowStride plus the bytes of one region row, so rowStride counts
        // the extra bytes between rows.
        sourceOffset += rowStride + rowBytes;
      }
    }
  }

  @Override
  protected PixelRegion.PixelCallback createWriter() {
    // convertPixels is overridden and never calls createWriter, so this exception marks an
    // unexpected route.
    throw new InvalidOperationException("This method must not be called!");
  }

  @Override
  protected void convertGeneric() {
    // decode calls this when stride and format differ, so that combination always fails for this
    // converter.
    throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
  }

  @Override
  protected int readSample(PackedStream stream) {
    throw new InvalidOperationException("Ycck unlocker can process only YCCK image");
  }
}
