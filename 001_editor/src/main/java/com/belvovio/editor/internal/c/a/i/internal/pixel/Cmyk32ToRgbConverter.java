/*
 * Turns one 64bpp locked pixel of four little-endian 16-bit samples into a packed 8-bit ARGB int
 * for the generic write path. Each color sample is paired with the fourth sample and passed to
 * getColorFrom64PArgb. If that throws IllegalStateException, the channel falls back to
 * as8BitColorComponent divided by the alpha that computeChannel derives from the fourth sample.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixel;

import com.belvovio.editor.internal.c.a.i.internal.bitmaplock.DecoderOptions;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.BitmapData2;
import com.belvovio.editor.internal.packing.PackedStream;

public class Cmyk32ToRgbConverter extends AbstractCmykConverter {
  public Cmyk32ToRgbConverter(Bitmap2 bitmap, DecoderOptions decoderOptions, BitmapData2 imageData) {
    super(bitmap, decoderOptions, imageData);
  }

  /**
   * Reads four 16-bit samples and converts them to an 8-bit ARGB value. When the
   * packed conversion fails, each color channel is reduced to 8 bits and divided
   * by the alpha value.
   */
  @Override
  protected int readSample(PackedStream reader) {
    // All eight bytes are read before any conversion, so exactly eight bytes per pixel are
    // consumed whatever path is taken below.
    int firstLow = reader.readByte() & 0xff;
    int firstHigh = reader.readByte() & 0xff;
    int secondLow = reader.readByte() & 0xff;
    int secondHigh = reader.readByte() & 0xff;
    int thirdLow = reader.readByte() & 0xff;
    int thirdHigh = reader.readByte() & 0xff;
    int alphaLow = reader.readByte() & 0xff;
    int alphaHigh = reader.readByte() & 0xff;

    // Computed up front so each fallback can use the same alpha without re-reading the stream.
    int a = computeChannel(alphaLow, alphaHigh);
    int alpha;
    int r;

    try {
      // The fourth sample fills the upper 16 bits and the third the lower 16; with alphaHigh at
      // 0x80 or above, the shifted int is negative.
      int x = JavaImageHelper.getColorFrom64PArgb((int) (alphaHigh << 24 | alphaLow << 16 | thirdHigh << 8 | thirdLow));
      // Only this first conversion sets alpha from the helper's result, taking bits 8 to 15; the
      // later ones keep only their low byte.
      alpha = x >> 8 & 0xff;
      r = x & 0xff;
    } catch (IllegalStateException e) {
      alpha = a;
      r = JavaImageHelper.as8BitColorComponent(thirdHigh << 8 | thirdLow) & 0xff;
      if (a != 0) {
        // Dividing by alpha rescales the fallback value: r 100 with a 200 gives 100 * 255 / 200 =
        // 127, and a zero alpha leaves r as it is.
        r = r * 255 / a;
      }
    }

    int g;
    try {
      g = JavaImageHelper.getColorFrom64PArgb((int) (alphaHigh << 24 | alphaLow << 16 | secondHigh << 8 | secondLow)) & 0xff;
    } catch (IllegalStateException e) {
      // Any failing channel resets alpha to the computed value, even if the first conversion had
      // succeeded.
      alpha = a;
      g = JavaImageHelper.as8BitColorComponent(secondHigh << 8 | secondLow) & 0xff;
      if (a != 0) {
        g = g * 255 / a;
      }
    }

    int b;
    try {
      b = JavaImageHelper.getColorFrom64PArgb((int) (alphaHigh << 24 | alphaLow << 16 | firstHigh << 8 | firstLow)) & 0xff;
    } catch (IllegalStateException e) {
      alpha = a;
      b = JavaImageHelper.as8BitColorComponent(firstHigh << 8 | firstLow) & 0xff;
      if (a != 0) {
        b = b * 255 / a;
      }
    }

    // The third sample ends up in bits 16 to 23 and the first in the lowest byte.
    return alpha << 24 | r << 16 | g << 8 | b;
  }
}
