/*
 * Converts YCbCr triples to RGB in 16.16 fixed point using one precomputed table. Seven 256-entry
 * segments hold the scaled Y contribution for each channel and the four chroma contributions. Each
 * output channel is the sum of its segments, shifted right by 16 and clamped to 0..255.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class YCbCrToRgb extends YCbCrConverterBase {
   protected double redWeight = 0.299D;
   protected double greenWeight = 0.587D;
   protected double blueWeight = 0.114D;
   /**
    * Segment layout: 0, 256 and 512 hold Y * 65536; 768 holds Cr for red, 1024 Cb for green, 1280
    * Cr for green and 1536 Cb for blue.
    */
   protected int[] lookupTable;

   public YCbCrToRgb() {
      // The table is built once from the weight fields as initialised at construction. Later
      // changes to redWeight, greenWeight or blueWeight do not rebuild it.
      this.initTables();
   }

   private void initTables() {
      // With the default weights, these four factors come to about 1.402, 0.344, 0.714 and 1.772.
      double crRed = 2.0D - 2.0D * this.redWeight;
      double cbGreen = this.blueWeight * (2.0D - 2.0D * this.blueWeight) / this.greenWeight;
      double crGreen = this.redWeight * (2.0D - 2.0D * this.redWeight) / this.greenWeight;
      double cbBlue = 2.0D - 2.0D * this.blueWeight;
      this.lookupTable = new int[1792];

      for(int value = 0; value < 256; ++value) {
         this.lookupTable[value + 0] = 65536 * value;
         this.lookupTable[value + 256] = 65536 * value;
         this.lookupTable[value + 512] = 65536 * value;
         // Chroma is centred on 128, so a value of 128 contributes 0. Both green chroma terms are
         // stored negated.
         this.lookupTable[value + 768] = toFixedPoint(crRed) * (value - 128);
         this.lookupTable[value + 1024] = -toFixedPoint(cbGreen) * (value - 128);
         this.lookupTable[value + 1280] = -toFixedPoint(crGreen) * (value - 128);
         this.lookupTable[value + 1536] = toFixedPoint(cbBlue) * (value - 128);
      }

   }

   private static int toFixedPoint(double value) {
      return TypeHelper.toInt(value * 65536.0D + 0.5D, 14);
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      int minValue = 0;
      int maxValue = 255;

      for(int row = 0; row < height; ++row) {
         int sourceIndex = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = destinationOffset + destinationStride * row;

         for(int column = 0; column < width; ++column) {
            byte y = source[sourceIndex++];
            byte cb = source[sourceIndex++];
            byte cr = source[sourceIndex++];
            // Example: Y 128 and Cr 255 give (128 * 65536 + 91881 * 127) >> 16 = 306, which the
            // clamp below cuts to 255.
            int red = this.lookupTable[(y & 255) + 0] + this.lookupTable[(cr & 255) + 768] >> 16;
            int green = this.lookupTable[(y & 255) + 256] + this.lookupTable[(cb & 255) + 1024] + this.lookupTable[(cr & 255) + 1280] >> 16;
            int blue = this.lookupTable[(y & 255) + 512] + this.lookupTable[(cb & 255) + 1536] >> 16;
            if (red < minValue) {
               red = 0;
            } else if (red > maxValue) {
               red = maxValue;
            }

            if (green < minValue) {
               green = 0;
            } else if (green > maxValue) {
               green = maxValue;
            }

            if (blue < minValue) {
               blue = 0;
            } else if (blue > maxValue) {
               blue = maxValue;
            }

            destination[destinationIndex++] = (byte)red;
            destination[destinationIndex++] = (byte)green;
            destination[destinationIndex++] = (byte)blue;
         }
      }

   }
}
