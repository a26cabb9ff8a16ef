/*
 * Handles 48bpp locked data of three little-endian 16-bit samples per pixel. The direct path
 * writes the three samples to the raster cursor in reverse order. The generic path's readSample
 * reduces each sample to 8 bits and packs them into an opaque ARGB int.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;
import com.belvovio.editor.internal.packing.PixelRegion;
import com.belvovio.editor.internal.packing.RasterCursor;

public class Rgb48Converter extends AbstractDirectConverter {
  public Rgb48Converter(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
    super(bitmap, decoderOptions, imageData);
  }

  @Override
  protected PixelRegion.PixelCallback createWriter() {
    return new PixelRegion.PixelCallback() {
      @Override
      public void accept(RasterCursor cursor, PackedStream reader) {
        // Each sample is built low byte first: bytes 0xFF, 0x01 give 0x01FF.
        byte b = (byte) (reader.readByte() & 0xff);
        byte g = (byte) (reader.readByte() & 0xff);
        int xG = (((g & 0xff) << 8) | (b & 0xff));

        b = (byte) (reader.readByte() & 0xff);
        g = (byte) (reader.readByte() & 0xff);
        int xR = (((g & 0xff) << 8) | (b & 0xff));

        b = (byte) (reader.readByte() & 0xff);
        g = (byte) (reader.readByte() & 0xff);
        int xB = (((g & 0xff) << 8) | (b & 0xff));

        // The third sample read is written first and the first read is written last, so the raster
        // receives them in the reverse of stream order.
        cursor.writeElement(xB);
        cursor.writeElement(xR);
        cursor.writeElement(xG);
      }
    };
  }

  @Override
  protected int readSample(PackedStream reader) {
    byte b = (byte) (reader.readByte() & 0xff);
    byte g = (byte) (reader.readByte() & 0xff);
    int xG = (((g & 0xff) << 8) | (b & 0xff));

    b = (byte) (reader.readByte() & 0xff);
    g = (byte) (reader.readByte() & 0xff);
    int xR = (((g & 0xff) << 8) | (b & 0xff));

    b = (byte) (reader.readByte() & 0xff);
    g = (byte) (reader.readByte() & 0xff);
    int xB = (((g & 0xff) << 8) | (b & 0xff));

    // Alpha is fixed at 0xFF, so every pixel written through this path is fully opaque.
    int element = (0xff << 24)
        | ((JavaImageHelper.as8BitColorComponent(xB) & 0xff) << 16)
        | ((JavaImageHelper.as8BitColorComponent(xR) & 0xff) << 8)
        | ((JavaImageHelper.as8BitColorComponent(xG) & 0xff) << 0);

    return element;
  }
}
