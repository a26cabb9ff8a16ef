/*
 * Swaps the first and third byte of every 3-byte pixel, turning BGR order into RGB or back. Source
 * rows start at multiples of the inherited sourceLineSize and destination rows at multiples of
 * destinationStride. Within a row, pixels are read and written contiguously, three bytes each.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class BgrToRgb extends ColorConverterBase {
   public BgrToRgb() {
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
            destination[destinationIndex++] = third;
            destination[destinationIndex++] = second;
            destination[destinationIndex++] = first;
         }
      }

   }
}
