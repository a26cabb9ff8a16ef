/*
 * Converts YCbCr pixels to palette indices and packs them into bytes at destinationBitDepth bits
 * each. Each pixel becomes an opaque ARGB colour through the inherited colorBuffer and chroma
 * tables. A CachedColorMap matches that colour to the destination palette, and the index is OR-ed
 * into a pending byte at a shift that counts down from the high bits. prepare must run before
 * either conversion method, because it creates the matcher and derives the index limit and the
 * shift reset value.
 */
package com.belvovio.editor.internal.c.a.s.internal.pixelconversion;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.jpeg4.IntMath;
import com.belvovio.editor.internal.pixels3.CachedColorMap;
import com.belvovio.editor.internal.globalization.MathHelper;

public class PaletteBitPacker extends YCbCrConverterBase {
   /**
    * Byte currently being filled; packRow keeps it in this field and clears it after each write.
    */
   private byte pendingByte;
   private CachedColorMap paletteMatcher;
   private int maxIndex;
   private int resetShift;

   public PaletteBitPacker() {
   }

   @Override
   protected void convertLine(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride) {
      // The starting shift places the first pixel by its slot inside a byte. With 2 pixels per
      // byte, source depth 4, destination depth 4 and bitOffset 4, (2 - (4 / 4) % 2 - 1) * 4 = 0,
      // so the pixel lands in the low nibble. bitOffset 0 gives shift 4.
      this.packRow(source, sourceOffset, bitOffset, width, height, destination, destinationOffset, destinationStride, (this.pixelsPerByte - bitOffset / this.sourceBitDepth % this.pixelsPerByte - 1) * this.destinationBitDepth);
   }

   @Override
   protected void prepare() {
      super.prepare();
      if (this.destinationBitDepth <= 8 && this.destinationPalette == null) {
         throw new ArgumentNullException("DestinationColorPalette");
      } else {
         this.paletteMatcher = new CachedColorMap(this.destinationPalette);
         // Largest index that fits the destination bit depth; for example, depth 4 gives 2^4 - 1 =
         // 15.
         this.maxIndex = TypeHelper.toInt(MathHelper.pow(2.0D, (double)this.destinationBitDepth), 14) - 1;
         // Shift for the first index in a fresh byte; for example, depth 4 gives 4, placing the
         // index in bits 7..4.
         this.resetShift = 8 - this.destinationBitDepth;
      }
   }

   // Packs palette indices into destination bytes, filling each byte from its high bits down.
   protected final void packRow(byte[] source, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int initialShift) {
      for(int row = 0; row < height; ++row) {
         int rowStart = sourceOffset + this.sourceLineSize * row;
         int destinationIndex = row * destinationStride + destinationOffset;
         int shift = initialShift;
         int bufferOffset = this.colorBuffer.getBlockIndex();
         byte[] buffer = this.colorBuffer.getByteData();
         int sourceIndex = rowStart;

         for(int column = 0; column < width; ++column) {
            byte y = source[sourceIndex++];
            byte cb = source[sourceIndex++];
            byte cr = source[sourceIndex++];
            // Alpha is forced to 0xFF. Red, green and blue are colorBuffer reads at the Y position
            // plus each channel's chroma offset.
            int color = 0xff000000 | (buffer[bufferOffset + (y & 255) + crToRed[cr & 255]] & 255) << 16 | (buffer[bufferOffset + (y & 255) + IntMath.shiftRight(cbToGreen[cb & 255] + crToGreen[cr & 255], 16)] & 255) << 8 | buffer[bufferOffset + (y & 255) + cbToBlue[cb & 255]] & 255;
            int index = this.paletteMatcher.lookup(color);
            // Indices that do not fit in destinationBitDepth bits are replaced by the inherited
            // defaultIndex rather than truncated.
            if (index > this.maxIndex) {
               index = this.defaultIndex;
            }

            // The shifted index is cut to 8 bits before being OR-ed in, so any bits above the byte
            // are dropped.
            this.pendingByte = (byte)(this.pendingByte & 255 | (byte)(index << shift) & 255);
            shift -= this.destinationBitDepth;
            // A byte is written when it is full or the row ends. At depth 4, two pixels fill it
            // (shift 4, then 0, then -4). A row ending mid-byte leaves the unused low bits zero,
            // and the next row starts again at initialShift.
            if (shift < 0 || column + 1 == width) {
               shift = this.resetShift;
               destination[destinationIndex++] = this.pendingByte;
               this.pendingByte = 0;
            }
         }
      }

   }

   @Override
   protected void convertPlanarRows(Rectangle2 bounds, byte[][] planes, int sourceOffset, int bitOffset, int width, int height, byte[] destination, int destinationOffset, int destinationStride, int sourceStride) {
      int initialShift = (this.pixelsPerByte - bitOffset / this.sourceBitDepth % this.pixelsPerByte - 1) * this.destinationBitDepth;
      // rowSkip moves sourceIndex from the end of one bounds row to the start of the next in
      // planes of width sourceStride.
      int rowSkip = sourceStride - bounds.getWidth();
      int sourceIndex = sourceOffset + bounds.getLeft();
      int bufferOffset = this.colorBuffer.getBlockIndex();
      byte[] buffer = this.colorBuffer.getByteData();
      byte[] yPlane = planes[0];
      byte[] cbPlane = planes[1];
      byte[] crPlane = planes[2];
      int destinationIndex = 0;
      int maxIndex = this.maxIndex;
      int defaultIndex = this.defaultIndex;
      int bitDepth = this.destinationBitDepth;
      // pending is a local for the whole call, and output is written contiguously from destination
      // index 0.
      byte pending = this.pendingByte;
      int resetShift = this.resetShift;

      for(int row = 0; row < bounds.getHeight(); ++row) {
         int shift = initialShift;

         for(int x = bounds.getLeft(); x < bounds.getRight(); ++x) {
            byte y = yPlane[sourceIndex];
            byte cb = cbPlane[sourceIndex];
            byte cr = crPlane[sourceIndex];
            int base = bufferOffset + (y & 255);
            int color = 0xff000000 | (buffer[base + crToRed[cr & 255]] & 255) << 16 | (buffer[base + (cbToGreen[cb & 255] + crToGreen[cr & 255] >> 16)] & 255) << 8 | buffer[base + cbToBlue[cb & 255]] & 255;
            int index = this.paletteMatcher.lookup(color);
            if (index > maxIndex) {
               index = defaultIndex;
            }

            pending = (byte)(pending & 255 | (byte)(index << shift) & 255);
            shift -= bitDepth;
            if (shift < 0 || x + 1 == width) {
               shift = resetShift;
               destination[destinationIndex++] = pending;
               pending = 0;
            }

            ++sourceIndex;
         }

         sourceIndex += rowSkip;
      }

   }
}
