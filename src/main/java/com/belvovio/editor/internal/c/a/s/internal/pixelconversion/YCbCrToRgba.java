/*
 * Converts 4-byte pixels from inverted YCbCr to 4-byte RGB, copying the fourth byte through
 * unchanged. Each channel is computed in floating point, subtracted from 255 and clamped to 0..255
 * before it becomes a byte.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;

public class YCbCrToRgba extends ColorConverterBase {
   public YCbCrToRgba() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;
         int sourceIndex = rowStart;

         for(int column = 0; column < width; ++column) {
            byte y = source[sourceIndex++];
            byte cb = source[sourceIndex++];
            byte cr = source[sourceIndex++];
            byte fourth = source[sourceIndex++];
            // Inverted YCbCr to RGB
            double red = 255.0D - ((double)(y & 255) + 1.402D * (double)(cr & 255) - 179.456D);
            double green = 255.0D - ((double)(y & 255) - 0.34414D * (double)(cb & 255) - 0.71414D * (double)(cr & 255) + 135.45984D);
            double blue = 255.0D - ((double)(y & 255) + 1.7718D * (double)(cb & 255) - 226.816D);
            // The clamp keeps out-of-range results such as -20 or 300 at 0 or 255 before the byte
            // conversion.
            destination[destinationIndex++] = TypeHelper.toByte(MathHelper.max(0.0D, MathHelper.min(255.0D, red)), 14);
            destination[destinationIndex++] = TypeHelper.toByte(MathHelper.max(0.0D, MathHelper.min(255.0D, green)), 14);
            destination[destinationIndex++] = TypeHelper.toByte(MathHelper.max(0.0D, MathHelper.min(255.0D, blue)), 14);
            destination[destinationIndex++] = fourth;
         }
      }

   }
}
