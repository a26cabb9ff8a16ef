/*
 * Writes the locked region back into the bitmap by pairing a raster cursor over the target
 * rectangle with a packed stream over the locked source bytes, then letting a subclass-supplied
 * callback move one pixel's samples from the stream to the cursor. decode reaches convertPixels
 * only when stride and format match. lookupColor returns its index unchanged, so a value written
 * on the generic path is handed to the color model as read.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

/**
 * Base for converters that write each pixel of the region into the bitmap
 * through a raster cursor.
 */
public abstract class AbstractDirectConverter extends AbstractPixelConverter {
  protected AbstractDirectConverter(Bitmap2 bitmap, DecoderOptions decoderOptions,
      BitmapData2 imageData) {
    super(bitmap, decoderOptions, imageData);
  }

  @Override
  protected void convertPixels() {
    RasterCursor writer = new RasterCursor(originX, originY, bitsPerPixel, channels,
        getBitmap());

    PackedStream reader = createBuffer(readSourceBytes());

    PixelRegion region = new PixelRegion(originX, originY, bitsPerPixel, channels,
        writer, reader);

    region.forEachSample(createWriter());
  }

  protected abstract PixelRegion.PixelCallback createWriter();

  @Override
  protected int lookupColor(int index) {
    return index;
  }
}
