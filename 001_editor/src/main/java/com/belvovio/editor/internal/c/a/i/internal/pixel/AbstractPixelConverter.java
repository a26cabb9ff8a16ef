/*
 * Writes the locked pixel data held in imageData back into the bitmap. decode validates the region
 * against the bitmap, returns early when nothing needs writing, and then picks between the
 * subclass fast path convertPixels and convertGeneric. The generic path reads one value per pixel
 * with readSample, maps it with lookupColor, and writes the color model's data elements into the
 * raster, so subclasses customize it by overriding those two methods.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.AccessViolationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.PixelAccessor;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.RegionIterator;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.WritableRaster;

/**
 * Base for converters that write locked pixel data back into the bitmap.
 */
public abstract class AbstractPixelConverter extends PixelAccessor implements PixelLoader {
  /**
   * The locked data being written back; it supplies the source bytes and the width and height
   * checked in validate.
   */
  protected BitmapData2 imageData;

  protected AbstractPixelConverter(Bitmap2 bitmap, DecoderOptions decoderOptions,
      BitmapData2 imageData) {
    super(bitmap, decoderOptions);
    this.imageData = imageData;
  }

  @Override
  public void decode() {
    // Validation runs before the early return, so an oversized region throws even when no
    // conversion follows.
    validate(imageData);

    if (!needsConversion()) {
      return;
    }

    // Equal stride and format mean the locked layout matches the bitmap, so the subclass can copy
    // directly.
    if (getStride() == getFormat()) {
      convertPixels();
    } else {
      convertGeneric();
    }
  }

  protected abstract void convertPixels();

  /**
   * Converts a generic form of image data into the format that matches the backing
   * image format.
   */
  protected void convertGeneric() {
    BufferedImage image = getBitmap();
    WritableRaster raster = getRaster3();
    ColorModel colorModel = image.getColorModel();

    // A single element array is reused by getDataElements for every pixel of the region.
    final Object pixelArray = createPixelArray(raster);

    RegionIterator iterator = createScanline(readSourceBytes());
    RegionIterator.PixelVisitor visitor = new RegionIterator.PixelVisitor() {
      @Override
      public void visit(int regionX, int regionY, int x, int y, PackedStream reader) {
        int value = readSample(reader);

        // The color model receives the mapped value as a packed int, so lookupColor must return a
        // value that model accepts.
        int index = lookupColor(value);

        Object colorData = colorModel.getDataElements(index, pixelArray);

        raster.setDataElements(x, y, colorData);
      }
    };

    iterator.forEachPixel(visitor);
  }

  /**
   * The default reads one byte per pixel; multi-byte formats override this to consume their whole
   * pixel.
   */
  protected int readSample(PackedStream reader) {
    return reader.readByte();
  }

  protected abstract int lookupColor(int index);

  protected byte[] readSourceBytes() {
    // The buffer must hold a byte[]; anything else makes this cast throw ClassCastException.
    byte[] sourceBytes = (byte[]) imageData.getBuffer().getValue().getObject();
    return sourceBytes;
  }

  private void validate(BitmapData2 imageData) {
    if (hasColor(getSourceFormat()) &&
       (imageData.getWidth() > bitmap.getWidth()
           && bitmap.getPixelFormat() != 197634 ||
            imageData.getHeight() > bitmap.getHeight())) {
      throw new AccessViolationException();
    }

    if (getFormat() == 1052676 && getStride() != getFormat() && hasColor(getSourceFormat())) {
      throw new ArgumentException("Parameter 'format' is not valid");
    }
  }

  /**
   * Writing is skipped only when the source format has no color and stride differs from format.
   */
  private boolean needsConversion() {
    return hasColor(getSourceFormat()) || getStride() == getFormat();
  }
}
