/*
 * Builds a 256-entry table that maps each packed source byte to the 4-byte BGRA colours of every
 * palette index it holds. Indices are read from the high bits down.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

public class LookupTableBuilder extends IndexedConverter {
   public LookupTableBuilder() {
   }

   // For every possible source byte, expands the packed indices into BGRA entries.
   @Override
   protected byte[][] buildPalette(int[] palette) {
      byte[][] table = new byte[256][];
      int entrySize = this.bytesPerSample * this.pixelsPerByte;

      for(int value = 0; value < 256; ++value) {
         table[value] = new byte[entrySize];
         int position = 0;

         for(int pixel = 0; pixel < this.pixelsPerByte; ++pixel) {
            // With bit depth 2 and a two-bit mask, byte 0xD2 (11 01 00 10) yields indices 3, 1, 0,
            // 2.
            int color = palette[value >> 8 - (pixel + 1) * this.sourceBitDepth & this.mask];
            byte alpha = (byte)(color >> 24);
            byte red = (byte)(color >> 16 & 255);
            byte green = (byte)(color >> 8 & 255);
            table[value][position++] = (byte)(color & 255);
            table[value][position++] = green;
            table[value][position++] = red;
            table[value][position++] = alpha;
         }
      }

      return table;
   }
}
