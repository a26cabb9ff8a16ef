/*
 * Converts 64bpp locked pixels, four little-endian 16-bit samples each, into packed 8-bit ARGB
 * values for the generic write path. The first three samples are each reduced by
 * as8BitColorComponent, and the fourth goes through computeChannel into the alpha byte.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;

public class Cmyk32Converter extends AbstractCmykConverter {
  public Cmyk32Converter(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
    super(bitmap, decoderOptions, imageData);
  }

  @Override
  protected int readSample(PackedStream reader) {
    byte b = (byte) (reader.readByte() & 0xff);
    byte g = (byte) (reader.readByte() & 0xff);
    // Each pair is combined low byte first: bytes 0x00, 0x80 give 0x8000.
    int xG = (((g & 0xff) << 8) | (b & 0xff));

    b = (byte) (reader.readByte() & 0xff);
    g = (byte) (reader.readByte() & 0xff);
    int xR = (((g & 0xff) << 8) | (b & 0xff));

    b = (byte) (reader.readByte() & 0xff);
    g = (byte) (reader.readByte() & 0xff);
    int xB = (((g & 0xff) << 8) | (b & 0xff));

    b = (byte) (reader.readByte() & 0xff);
    g = (byte) (reader.readByte() & 0xff);
    // The fourth sample goes through computeChannel rather than as8BitColorComponent and becomes the alpha
    // byte.
    int xA = computeChannel(b & 0xff, g & 0xff);

    // The first sample lands in the lowest byte and the third in bits 16 to 23, so the stream
    // order is reversed relative to the packed int.
    int element = (xA << 24)
        | ((0xff & (JavaImageHelper.as8BitColorComponent(xB) & 0xff)) << 16)
        | ((0xff & (JavaImageHelper.as8BitColorComponent(xR) & 0xff)) << 8)
        | ((0xff & (JavaImageHelper.as8BitColorComponent(xG) & 0xff)));

    return element;
  }
}
