/*
 * Expands one-byte grayscale samples into 4-byte pixels: the value is repeated in the first three
 * bytes and the fourth is set to 0xFF (the byte -1). Source rows step by sourceLineSize and
 * destination rows by destinationStride.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class GrayToRgba extends ColorConverterBase {
   public GrayToRgba() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;

         for(int column = 0; column < width; ++column) {
            byte gray = source[column + rowStart];
            destination[destinationIndex++] = gray;
            destination[destinationIndex++] = gray;
            destination[destinationIndex++] = gray;
            destination[destinationIndex++] = -1;
         }
      }

   }
}
