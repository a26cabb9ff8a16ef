/*
 * Converts CMYK pixels to 3-byte RGB through the inherited cached colour conversion, for both
 * interleaved and planar sources. Each source byte is inverted and scaled to 0..1 before
 * conversion, so a byte of 0 becomes 1.0 and 255 becomes 0.0. When the destination model reports
 * colour type 1, the three output bytes are written in reverse order (rgb[2] first). Otherwise
 * they are written in rgb order.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class CmykToRgb extends CachedColorConverter {
   public CmykToRgb() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      // Scratch arrays are reused for every pixel, and convertCached fills rgb from cmyk, so
      // nothing is allocated inside the loops.
      double[] cmyk = new double[4];
      double[] rgb = new double[3];
      int sourcePixelSize = this.sourceColorModel.getBytesPerPixel();
      int destinationPixelSize = this.destinationColorModel.getBytesPerPixel();
      // This is decided once per call and sets the byte order of every pixel written.
      boolean reversed = this.destinationColorModel.getColorType() == 1;
      int sourceRowStart = sourceOffset;
      int destinationRowStart = destinationOffset;

      for(int row = 0; row < height; ++row) {
         int sourceIndex = sourceRowStart;
         int destinationIndex = destinationRowStart;

         for(int column = 0; column < width; ++column) {
            // The & 255 reads the signed byte as 0..255 before it is inverted and normalised. For
            // example, byte 64 gives (255 - 64) / 255 = 191/255 ≈ 0.749.
            cmyk[0] = (double)(255 - (source[sourceIndex] & 255)) / 255.0D;
            cmyk[1] = (double)(255 - (source[sourceIndex + 1] & 255)) / 255.0D;
            cmyk[2] = (double)(255 - (source[sourceIndex + 2] & 255)) / 255.0D;
            cmyk[3] = (double)(255 - (source[sourceIndex + 3] & 255)) / 255.0D;
            this.convertCached(cmyk, rgb);
            if (reversed) {
               destination[destinationIndex] = TypeHelper.toByte(rgb[2] * 255.0D, 14);
               destination[destinationIndex + 1] = TypeHelper.toByte(rgb[1] * 255.0D, 14);
               destination[destinationIndex + 2] = TypeHelper.toByte(rgb[0] * 255.0D, 14);
            } else {
               destination[destinationIndex] = TypeHelper.toByte(rgb[0] * 255.0D, 14);
               destination[destinationIndex + 1] = TypeHelper.toByte(rgb[1] * 255.0D, 14);
               destination[destinationIndex + 2] = TypeHelper.toByte(rgb[2] * 255.0D, 14);
            }

            // Only the first four source bytes and first three destination bytes of each pixel are
            // touched. Any further bytes in a pixel are stepped over unchanged.
            sourceIndex += sourcePixelSize;
            destinationIndex += destinationPixelSize;
         }

         // Source rows advance by the inherited sourceLineSize, while destination rows advance by
         // the caller's destinationStride.
         sourceRowStart += this.sourceLineSize;
         destinationRowStart += destinationStride;
      }

   }

   @Override
   protected void convertPlanarRows(Rectangle2 bounds, byte[][] planes, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int sourceStride) {
      double[] cmyk = new double[4];
      double[] rgb = new double[3];
      int sourceRowStart = sourceOffset;
      int destinationRowStart = destinationOffset;
      boolean reversed = this.destinationColorModel.getColorType() == 1;

      for(int row = 0; row < height; ++row) {
         int destinationIndex = destinationRowStart;

         // x runs over absolute columns of bounds and each plane is indexed at sourceRowStart + x.
         // sourceOffset must therefore address column 0 of the first row, not bounds.getLeft().
         for(int x = bounds.getLeft(); x < bounds.getRight(); ++x) {
            int sourceIndex = sourceRowStart + x;
            cmyk[0] = (double)(255 - (planes[0][sourceIndex] & 255)) / 255.0D;
            cmyk[1] = (double)(255 - (planes[1][sourceIndex] & 255)) / 255.0D;
            cmyk[2] = (double)(255 - (planes[2][sourceIndex] & 255)) / 255.0D;
            cmyk[3] = (double)(255 - (planes[3][sourceIndex] & 255)) / 255.0D;
            this.convertCached(cmyk, rgb);
            if (reversed) {
               // Unlike convertLine, this path advances exactly three destination bytes per pixel
               // whatever destinationPixelSize is.
               destination[destinationIndex++] = TypeHelper.toByte(rgb[2] * 255.0D, 14);
               destination[destinationIndex++] = TypeHelper.toByte(rgb[1] * 255.0D, 14);
               destination[destinationIndex++] = TypeHelper.toByte(rgb[0] * 255.0D, 14);
            } else {
               destination[destinationIndex++] = TypeHelper.toByte(rgb[0] * 255.0D, 14);
               destination[destinationIndex++] = TypeHelper.toByte(rgb[1] * 255.0D, 14);
               destination[destinationIndex++] = TypeHelper.toByte(rgb[2] * 255.0D, 14);
            }
         }

         sourceRowStart += sourceStride;
         destinationRowStart += destinationStride;
      }

   }
}
