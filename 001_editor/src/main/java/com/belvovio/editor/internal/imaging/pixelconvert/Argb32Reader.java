/*
 * Decodes one pixel from eight source bytes into a packed 8-bit ARGB int, reading four
 * little-endian 16-bit channels in blue, green, red, alpha order. Each colour channel is paired
 * with the 16-bit alpha and passed to JavaImageHelper.getColorFrom64PArgb. When that call throws
 * IllegalStateException, the channel is narrowed on its own and divided by the 8-bit alpha
 * instead.
 */
package com.belvovio.editor.internal.imaging.pixelconvert;

import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.pixel.ByteCursor;
import com.belvovio.editor.internal.imaging.raster.LockData;

/**
 * Reads pixels stored as four 16-bit little-endian channels in B, G, R, A order.
 */
public class Argb32Reader extends CommentBuffer {
   /**
    * Creates a new reader.
    *
    * @param image   The image.
    * @param pixels  The pixels data.
    * @param buffer  The buffer.
    */
   public Argb32Reader(RasterBitmap image, LockData pixels, final RawBitmap buffer) {
      super(image, pixels, buffer);
   }

   @Override
   protected int readPixel(ByteCursor source) {
      int blueLow = source.readByte() & 255;
      int blueHigh = source.readByte() & 255;
      int greenLow = source.readByte() & 255;
      int greenHigh = source.readByte() & 255;
      int redLow = source.readByte() & 255;
      int redHigh = source.readByte() & 255;
      int alphaLow = source.readByte() & 255;
      int alphaHigh = source.readByte() & 255;

      // Alpha from the inherited toAlpha, used only when one of the helper calls below throws.
      int alpha = toAlpha(alphaLow, alphaHigh);

      int a;
      int r;
      try {
         // The helper's result carries alpha in bits 8 to 15 and red in bits 0 to 7. Only this red
         // call supplies a; the green and blue calls keep just their low byte.
         int alphaRed = JavaImageHelper.getColorFrom64PArgb((alphaHigh << 24 | alphaLow << 16 | redHigh << 8 | redLow));
         a = alphaRed >> 8 & 255;
         r = alphaRed & 255;
      } catch (IllegalStateException e) {
         // the sample could not be demultiplied: narrow the channel and divide by alpha
         a = alpha;
         r = JavaImageHelper.as8BitColorComponent(redHigh << 8 | redLow) & 255;
         if (alpha != 0) {
            // Undoes the premultiplication, so red 64 with alpha 128 gives 64*255/128 = 127. Alpha
            // 0 skips the division and keeps the narrowed value.
            r = r * 255 / alpha;
         }
      }

      int g;
      try {
         g = JavaImageHelper.getColorFrom64PArgb((alphaHigh << 24 | alphaLow << 16 | greenHigh << 8 | greenLow)) & 255;
      } catch (IllegalStateException e) {
         // Any failing channel resets a to the toAlpha value, even when the red call succeeded.
         a = alpha;
         g = JavaImageHelper.as8BitColorComponent(greenHigh << 8 | greenLow) & 255;
         if (alpha != 0) {
            g = g * 255 / alpha;
         }
      }

      int b;
      try {
         b = JavaImageHelper.getColorFrom64PArgb((alphaHigh << 24 | alphaLow << 16 | blueHigh << 8 | blueLow)) & 255;
      } catch (IllegalStateException e) {
         a = alpha;
         b = JavaImageHelper.as8BitColorComponent(blueHigh << 8 | blueLow) & 255;
         if (alpha != 0) {
            b = b * 255 / alpha;
         }
      }

      return (a << 24 | r << 16 | g << 8 | b);
   }
}
