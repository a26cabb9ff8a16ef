/*
 * Unpacks 16-bit pixels, read low byte first, into 4-byte pixels holding blue, green, red and
 * 0xFF. The two overrides differ only in field layout. One reads bits 14..10, 9..5 and 4..0 as
 * red, green and blue. The other reads bits 15..11, 10..5 and 4..0.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class Rgb16Unpacker extends ConditionalPixelConverter {
   public Rgb16Unpacker() {
   }

   // 5-5-5 layout
   @Override
   protected void convertDirect(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;

         for(int column = 0; column < width; ++column) {
            int byteOffset = column * 2;
            // Each pixel is two bytes in little-endian order; for example, bytes 0x1F, 0x7C give
            // pixel 0x7C1F.
            int pixel = source[rowStart + byteOffset] & 255 | (source[rowStart + byteOffset + 1] & 255) << 8;
            // 8.2258... is 255/31, which stretches a 5-bit field to 0..255. Field 31 gives 255.0 +
            // 0.5 and field 16 gives about 131.6 + 0.5. Bit 15 belongs to no field in this layout.
            byte red = TypeHelper.toByte(8.225806451612904D * (double)((pixel & 0x7c00) >> 10) + 0.5D, 14);
            byte green = TypeHelper.toByte(8.225806451612904D * (double)((pixel & 0x3e0) >> 5) + 0.5D, 14);
            byte blue = TypeHelper.toByte(8.225806451612904D * (double)(pixel & 0x1f) + 0.5D, 14);
            destination[destinationIndex++] = blue;
            destination[destinationIndex++] = green;
            destination[destinationIndex++] = red;
            destination[destinationIndex++] = -1;
         }
      }

   }

   // 5-6-5 layout
   @Override
   protected void convertAlternate(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;

         for(int column = 0; column < width; ++column) {
            int byteOffset = column * 2;
            int pixel = source[rowStart + byteOffset] & 255 | (source[rowStart + byteOffset + 1] & 255) << 8;
            byte red = TypeHelper.toByte(8.225806451612904D * (double)((pixel & 0xf800) >> 11) + 0.5D, 14);
            // 4.0476... is 255/63, for the 6-bit green field; 63 gives 255.0 + 0.5.
            byte green = TypeHelper.toByte(4.0476190476190474D * (double)((pixel & 0x7e0) >> 5) + 0.5D, 14);
            byte blue = TypeHelper.toByte(8.225806451612904D * (double)(pixel & 0x1f) + 0.5D, 14);
            destination[destinationIndex++] = blue;
            destination[destinationIndex++] = green;
            destination[destinationIndex++] = red;
            destination[destinationIndex++] = -1;
         }
      }

   }
}
