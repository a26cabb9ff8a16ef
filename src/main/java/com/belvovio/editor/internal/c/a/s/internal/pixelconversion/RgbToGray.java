/*
 * Reduces 3-byte pixels, read as blue, green, red, to 2-byte pixels holding a weighted gray value
 * followed by 0xFF.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class RgbToGray extends ColorConverterBase {
   public RgbToGray() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;
         int sourceIndex = rowStart;

         for(int column = 0; column < width; ++column) {
            byte blue = source[sourceIndex++];
            byte green = source[sourceIndex++];
            byte red = source[sourceIndex++];
            // The weights sum to 1.0, so white (255, 255, 255) maps to 255 and black to 0. Pure
            // green 255 gives 0.7152 * 255 ≈ 182.4.
            destination[destinationIndex++] = TypeHelper.toByte(0.2126D * (double)(red & 255) + 0.7152D * (double)(green & 255) + 0.0722D * (double)(blue & 255), 14);
            destination[destinationIndex++] = -1;
         }
      }

   }
}
