/*
 * Widens 3-byte pixels to 4 bytes by copying the three bytes in their original order and appending
 * 0xFF (the byte -1). Source rows step by sourceLineSize and destination rows by
 * destinationStride, so either side may have bytes after its last pixel.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class RgbToRgba extends ColorConverterBase {
   public RgbToRgba() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;
         int sourceIndex = rowStart;

         for(int column = 0; column < width; ++column) {
            byte first = source[sourceIndex++];
            byte second = source[sourceIndex++];
            byte third = source[sourceIndex++];
            destination[destinationIndex++] = first;
            destination[destinationIndex++] = second;
            destination[destinationIndex++] = third;
            destination[destinationIndex++] = -1;
         }
      }

   }
}
