/*
 * Converts YCbCr pixels to 3-byte BGR by table lookup rather than arithmetic. Y selects a position
 * in the inherited colorBuffer block, and per-chroma tables add an offset for each channel, so
 * each output byte is a single read from that buffer. Interleaved input is read as Y, Cb, Cr
 * triples. Planar input takes one byte from each of the first three planes.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class LookupRgbConverter extends YCbCrConverterBase {
   public LookupRgbConverter() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      int destinationIndex = 0;
      int bufferOffset = this.colorBuffer.getBlockIndex();
      byte[] buffer = this.colorBuffer.getByteData();
      int[] crToRed = LookupRgbConverter.crToRed;
      int[] cbToGreen = LookupRgbConverter.cbToGreen;
      int[] crToGreen = LookupRgbConverter.crToGreen;
      int[] cbToBlue = LookupRgbConverter.cbToBlue;

      // Walks every Y, Cb, Cr triple in the source array from index 0 and writes output from
      // destination index 0, three bytes per pixel.
      for(int sourceIndex = 0; sourceIndex < source.length; sourceIndex += 3) {
         byte y = source[sourceIndex];
         byte cb = source[sourceIndex + 1];
         byte cr = source[sourceIndex + 2];
         // base is the buffer position for this Y, and each channel adds its own chroma offset to
         // it.
         int base = bufferOffset + (y & 255);
         byte red = buffer[base + crToRed[cr & 255]];
         // Because + binds tighter than >>, the two green chroma terms are summed and then shifted
         // right by 16. Red and blue use their table values directly as offsets.
         byte green = buffer[base + (cbToGreen[cb & 255] + crToGreen[cr & 255] >> 16)];
         byte blue = buffer[base + cbToBlue[cb & 255]];
         destination[destinationIndex++] = blue;
         destination[destinationIndex++] = green;
         destination[destinationIndex++] = red;
      }

   }

   @Override
   protected void convertPlanarRows(Rectangle2 bounds, byte[][] planes, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int sourceStride) {
      int destinationIndex = 0;
      // rowSkip jumps from the end of one bounds row to the start of the next. For example, with
      // stride 100, left 10 and width 20, a row reads offset+10..offset+29 and then offset+30 + 80
      // = offset+110.
      int rowSkip = sourceStride - bounds.getWidth();
      int sourceIndex = sourceOffset + bounds.getLeft();
      int bufferOffset = this.colorBuffer.getBlockIndex();
      byte[] buffer = this.colorBuffer.getByteData();
      byte[] yPlane = planes[0];
      byte[] cbPlane = planes[1];
      byte[] crPlane = planes[2];
      int[] crToRed = LookupRgbConverter.crToRed;
      int[] cbToGreen = LookupRgbConverter.cbToGreen;
      int[] crToGreen = LookupRgbConverter.crToGreen;
      int[] cbToBlue = LookupRgbConverter.cbToBlue;

      for(int row = 0; row < height; ++row) {
         for(int x = bounds.getLeft(); x < bounds.getRight(); ++x) {
            byte y = yPlane[sourceIndex];
            byte cb = cbPlane[sourceIndex];
            byte cr = crPlane[sourceIndex];
            int base = bufferOffset + (y & 255);
            byte red = buffer[base + crToRed[cr & 255]];
            byte green = buffer[base + (cbToGreen[cb & 255] + crToGreen[cr & 255] >> 16)];
            byte blue = buffer[base + cbToBlue[cb & 255]];
            destination[destinationIndex++] = blue;
            destination[destinationIndex++] = green;
            destination[destinationIndex++] = red;
            ++sourceIndex;
         }

         sourceIndex += rowSkip;
      }

   }
}
