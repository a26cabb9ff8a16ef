/*
 * Decodes Adam7-interlaced data in one call. The input row holds all seven passes back to back;
 * each pass is unfiltered with PredictorDecoder, widened to one byte per sample when the bit depth
 * is not 8, and scattered into a single pixel buffer that goes once to the wrapped decoder. The
 * public static helpers give per-pass shifts, offsets and sizes, and the private ones use them to
 * map pass coordinates back to image coordinates. Only pixels inside the given rectangle are kept,
 * laid out relative to its top-left corner.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.filters.PredictorDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * Decodes adam7 image.
 */
class Adam7PassDecoder implements ScanlineDecoder
{
   private final PngSettings imageInfo;

   /**
    * Receives the assembled pixel buffer once per decodeRow call.
    */
   private final ScanlineDecoder innerDecoder;

   public Adam7PassDecoder(ScanlineDecoder innerDecoder, PngSettings imageInfo)
   {
      this.innerDecoder = innerDecoder;
      this.imageInfo = imageInfo;
   }

   public static int getPassShiftX(int nPass)
   {
      return (nPass > 2) ? (8 - nPass) >> 1 : 3;
   }

   public static int getPassShiftY(int nPass)
   {
      return (nPass > 1) ? (7 - nPass) >> 1 : 3;
   }

   public static int getPassOffsetX(int nPass)
   {
      return ((nPass & 1) << (3 - ((nPass + 1) >> 1))) & 7;
   }

   public static int getPassOffsetY(int nPass)
   {
      return ((~nPass & 1) << (3 - (nPass >> 1))) & 7;
   }

   public static int getPassWidth(int imageWidth, int nPass)
   {
      // Subtracts offsetY, then does a ceiling division by 2^shiftX; pass 0 with 10 gives (10 + 7
      // - 0) >> 3 = 2.
      return (imageWidth + (1 << getPassShiftX(nPass)) - 1 - getPassOffsetY(nPass)) >> getPassShiftX(nPass);
   }

   public static int getPassHeight(int imageHeight, int nPass)
   {
      // Pass 1 with 10 gives (10 + 7 - 4) >> 3 = 1, since its shift is 3 and its column offset is
      // 4.
      return (imageHeight + (1 << getPassShiftY(nPass)) - 1 - getPassOffsetX(nPass)) >> getPassShiftY(nPass);
   }

   private int toImageColumn(int passX, int nPass)
   {
      // Pass 1 has shift 3 and offset 4, so pass column 1 maps to image column (1 << 3) + 4 = 12.
      return (passX << getPassShiftY(nPass)) + getPassOffsetX(nPass);
   }

   private int toImageRow(int passY, int nPass)
   {
      // Pass 2 has shift 3 and offset 4, so pass row 1 maps to image row (1 << 3) + 4 = 12.
      return (passY << getPassShiftX(nPass)) + getPassOffsetY(nPass);
   }

   @Override
   public void decodeRow(Rectangle2 rect, byte[] row, Point2 offset, Point2 dstPoint)
   {
      // Sized for the full image at one byte per channel, while the writes below are indexed by
      // the rectangle's width.
      byte[] pixels = ByteArrays.create(imageInfo.getChannels()
         * TypeHelper.castToUInt32(Long.valueOf(imageInfo.getWidth()), 10)
         * TypeHelper.castToUInt32(Long.valueOf(imageInfo.getHeight()), 10));

      byte pass = 0;
      // Read position in row; it advances by each pass's byte count, so the passes must be stored
      // in order 0 to 6, and skipped empty passes take no bytes.
      int offset2 = 0;
      for (; (pass & 0xff) < 7; pass++)
      {
         // The image height goes to getPassWidth and the width to getPassHeight; below,
         // getPassWidth is the number of pass rows and getPassHeight the pixels per pass row.
         final int getPassWidth = Adam7PassDecoder.getPassWidth((int)(imageInfo.getHeight() & 0xffffffffL), pass & 0xff);
         final int getPassHeight = Adam7PassDecoder.getPassHeight((int)(imageInfo.getWidth() & 0xffffffffL), pass & 0xff);

         // A pass can be empty for small images; with width 1, pass 1 gives (1 + 7 - 4) >> 3 = 0,
         // so it holds no data and is skipped.
         if ((getPassWidth == 0) || (getPassHeight == 0))
         {
            continue;
         }

         // Each pass row is its packed sample bytes plus one leading filter-type byte, as PNG
         // scanlines carry.
         final byte[] packedScanline = ByteArrays.create(getPassWidth * (imageInfo.getBytesPerRow(getPassHeight) + 1));

         System.arraycopy(row, offset2, packedScanline, 0, packedScanline.length);

         offset2 += packedScanline.length;

         // Removes the per-row filtering, leaving packed samples without filter-type bytes.
         byte[] unfiltered = new PredictorDecoder(
            imageInfo.getBytesPerRow(getPassHeight),
            imageInfo.getBitDepth() & 0xff,
            imageInfo.getChannels()).decode(packedScanline);

         // Other depths are converted to one byte per sample, and whether the colour type is 3
         // (palette) is passed as the converter's flag.
         if ((imageInfo.getBitDepth() & 0xff) != 8)
         {
            unfiltered =
               PixelReaderFactory
                  .create(imageInfo.getBitDepth() & 0xff, getPassHeight, getPassWidth, imageInfo.getColorType() == 3)
                  .convert(unfiltered);
         }

         int rowOffset = 0;
         int channels = imageInfo.getChannels();

         for (int passY = 0; passY < getPassWidth; passY++)
         {
            final int imageY = toImageRow(passY, pass & 0xff);

            for (int passX = 0; passX < getPassHeight; passX++)
            {
               final int imageX = toImageColumn(passX, pass & 0xff);

               // Pixels outside the rectangle are dropped, and kept ones land at their offset from
               // the rectangle's top-left corner.
               if (rect.contains(imageX, imageY))
               {
                  final int ddx = imageX - rect.getLeftEdge();
                  final int ddy = imageY - rect.getTopEdge();

                  System.arraycopy(unfiltered, rowOffset + passX * channels, pixels,
                     (ddy * rect.getWidth() + ddx) * channels, channels);
               }
            }

            // Moves to the next pass row in the unfiltered buffer, which holds getPassHeight
            // pixels per row.
            rowOffset += getPassHeight * channels;
         }
      }

      // Runs once after all passes, with copies of the rectangle and points.
      innerDecoder.decodeRow(rect.copy(), pixels, offset.copy(), dstPoint.copy());
   }

   @Override
   public void decodeRow(Rectangle2 rect, byte[] row, Point2 offset, Point2 dstPoint, ColorSettings settings)
   {
      throw new NotSupportedException3();
   }
}
