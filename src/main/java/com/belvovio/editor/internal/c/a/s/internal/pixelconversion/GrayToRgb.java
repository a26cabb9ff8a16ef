/*
 * Expands one-byte grayscale samples into 3-byte pixels by writing the same value to all three
 * channels. It reads from either an interleaved buffer or the first plane of a planar source.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class GrayToRgb extends ColorConverterBase {
   public GrayToRgb() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;

         for(int column = 0; column < width; ++column) {
            // The source holds one byte per pixel, so column is the byte offset within the row.
            // sourceLineSize only steps between rows.
            byte gray = source[column + rowStart];
            destination[destinationIndex++] = gray;
            destination[destinationIndex++] = gray;
            destination[destinationIndex++] = gray;
         }
      }

   }

   @Override
   protected void convertPlanarRows(Rectangle2 bounds, byte[][] planes, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int sourceStride) {
      int sourceRowStart = sourceOffset;
      int destinationRowStart = destinationOffset;

      for(int row = 0; row < height; ++row) {
         int destinationIndex = destinationRowStart;

         // x is an absolute column within bounds, so sourceOffset must address column 0 of the
         // first row. Only planes[0] is read.
         for(int x = bounds.getLeft(); x < bounds.getRight(); ++x) {
            byte gray = planes[0][sourceRowStart + x];
            destination[destinationIndex++] = gray;
            destination[destinationIndex++] = gray;
            destination[destinationIndex++] = gray;
         }

         sourceRowStart += sourceStride;
         destinationRowStart += destinationStride;
      }

   }
}
