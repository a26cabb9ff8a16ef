/*
 * Decodes uncompressed strip data into ARGB pixels for a region. decode builds a task that
 * RegionTiler calls once per area. Each call works out which bytes of a row the area covers and
 * finds the strip holding its top row. It then reads raw bytes from the strip offset plus row and
 * byte offsets and feeds them to a BitSink that turns samples into pixels. Between calls the task
 * keeps previousTop and nextRunStart. When a read fails and a ColorInfo2 with nonzero alpha was
 * given, the rest of that strip is painted with a fill color; otherwise the failure is thrown.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.BufferKey;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RegionTiler;
import com.belvovio.editor.internal.imaging.StreamChunkReader;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.runs.BitSink;
import com.belvovio.editor.internal.c.a.e.internal.runs.RunIndex;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tiff.StripDecoder;
import com.belvovio.editor.internal.lib.graphics.engine.internal.tiff.TiffLookupTables;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

import java.awt.Color;

public class PlanarStripDecoder extends StripDecoder {
   // pixel limit for one region; 0 turns the check off
   private static int instanceCount;
   private final ColorInfo2 colorInfo;

   public PlanarStripDecoder(TiffDirectory directory, int imageWidth, int imageHeight, ColorInfo2 colorInfo) {
      super(directory, imageWidth, imageHeight);
      this.colorInfo = colorInfo;
   }

   @Override
   public void decode(TiffDataStream stream, Rectangle2 region, RowDecoder rowDecoder) {
      PlanarStripDecoder.PlanarStripTask task = new PlanarStripDecoder.PlanarStripTask(this, stream, rowDecoder, region.copy());
      RegionTiler.processArea(region.copy(), task);
   }

   static class PlanarStripTask implements RowSink {
      private final TiffDataStream stream;
      private final long[] stripOffsets;
      private final RowDecoder rowDecoder;
      private final RunIndex runIndex;
      private final int bytesPerRow;
      private final BitSink bitSink;
      private final int regionX;
      private final int regionRight;
      private final int bitsPerSample;
      private final ColorInfo2 colorInfo;
      private final int maxByteIndex;
      /**
       * White unless a ColorInfo2 with nonzero alpha supplies its background color.
       */
      private int fillColor;
      /**
       * Top row of the previous area; when the next area starts on the same row, the sink is asked
       * first for pixels it still holds.
       */
      private int previousTop;
      /**
       * First row after a strip whose read failed; rows above it are filled with fillColor instead
       * of being read.
       */
      private int nextRunStart;

      public PlanarStripTask(PlanarStripDecoder decoder, TiffDataStream stream, RowDecoder rowDecoder, Rectangle2 region) {
         this.fillColor = Color.WHITE.getRGB();
         this.regionX = region.getLeft();
         this.regionRight = region.getRight();
         this.rowDecoder = rowDecoder;
         this.stream = stream;
         this.stripOffsets = decoder.getDirectory().getStripOffsets();
         // Maps image rows to strip indices and to each strip's first row.
         this.runIndex = new RunIndex(decoder.getImageHeight(), this.stripOffsets.length, decoder.getRowsPerStrip());
         int[][] lookup = TiffLookupTables.buildLookup(decoder.getDirectory());
         this.bitSink = decoder.createBitSink(decoder.getDirectory(), lookup, region.copy());
         this.bitsPerSample = decoder.getDirectory().getBitsPerPixel();
         // Row size rounded up to whole bytes; 1 bit per sample and 10 pixels give 10 bits, so 2
         // bytes.
         this.bytesPerRow = (this.bitsPerSample * decoder.getImageWidth() + 7) / 8;
         this.colorInfo = decoder.colorInfo;
         // Index of the last byte holding sample data in a row; 10 pixels at 1 bit give (10 - 1) /
         // 8 = 1.
         this.maxByteIndex = (this.bitsPerSample * decoder.getImageWidth() - 1) / 8;
         if (this.colorInfo != null && this.colorInfo.getAlpha() != 0) {
            this.fillColor = this.colorInfo.getBackground();
         }

      }

      @Override
      public void writeTo(Rectangle2 region) {
         int width = region.getWidth();
         int left = region.getLeft();
         int height = region.getHeight();
         int right = region.getRight();
         int top = region.getTop();
         int bottom = region.getBottom();
         int pixelCount = width * height;
         if (PlanarStripDecoder.instanceCount > 0 && pixelCount > PlanarStripDecoder.instanceCount) {
            throw new OutOfMemoryException();
         } else {
            // One-element array so the sink and fillRun can advance the shared pixel position.
            int[] position = new int[]{0};
            int[] pixels = ArrayHelper2.newIntArray(pixelCount);
            if (this.previousTop == top) {
               this.bitSink.load(pixels, position);
            }

            if (position[0] < pixelCount) {
               // Byte range the area covers in each row; 8 bits per sample, left 4 and right 10
               // give bytes 4 to 9, so 6 bytes per line.
               int startByte = this.bitsPerSample * (left + position[0]) / 8;
               int endByte = (this.bitsPerSample * right - 1) / 8;
               int bytesPerLine = endByte - startByte + 1;
               int stripIndex = 0;
               // An area starting at row 0 always begins in strip 0.
               if (top > 0) {
                  stripIndex = this.runIndex.findRun(top);
               }

               int row = top;
               while(position[0] < pixelCount && row < bottom) {
                  // Moves on to the next strip once the row reaches that strip's first row.
                  if (row == this.runIndex.start(stripIndex + 1) && this.regionRight == right) {
                     ++stripIndex;
                  }

                  // Rows inside a failed strip are filled, and row is recomputed from how many
                  // pixels are now done.
                  if (row < this.nextRunStart) {
                     this.fillRun(pixels, top, width, position);
                     row = position[0] / width + top;
                     continue;
                  }

                  if (left == this.regionX) {
                     this.bitSink.setRange(left, row);
                  }

                  // strip offsets are unsigned 32-bit values
                  long streamOffset = (this.stripOffsets[stripIndex] & 4294967295L) + (row - this.runIndex.start(stripIndex)) * this.bytesPerRow + startByte;
                  int rowCount = 1;
                  // Several rows can be read at once only when the area spans whole rows; then
                  // reading runs to the end of the strip, capped by the area height. Next strip at
                  // row 16, row 10 and height 20 give 6 rows.
                  if (startByte == 0 && endByte == this.maxByteIndex) {
                     rowCount = MathHelper.min(this.runIndex.start(stripIndex + 1) - row, height);
                  }

                  // Pixel index the position must reach before these rows count as done.
                  long targetPosition = (long)((row + rowCount - top) * width);
                  StreamChunkReader chunkReader = new StreamChunkReader(this.stream.getInnerStream(), streamOffset, rowCount * bytesPerLine);

                  while(true) {
                     BufferKey chunk = chunkReader.readChunk().copy();
                     // A nonzero count means the read failed; it is thrown unless background
                     // filling is allowed, in which case the rest of this strip is filled.
                     if (chunk.count != 0) {
                        if (this.colorInfo == null || this.colorInfo.getAlpha() == 0) {
                           throw new InvalidOperationException(StringHelper.concat(new String[]{"TiffImageException: Failed to decode the image strip ", IntUtils.toStringInt(stripIndex), ". Details: ", chunk.name}));
                        }

                        this.nextRunStart = this.runIndex.start(stripIndex + 1);
                        this.fillRun(pixels, top, width, position);
                     } else {
                        this.bitSink.decode(chunk.data, chunk.flags, pixels, position);
                        if (position[0] < targetPosition) {
                           // More chunks are read until the pixels for all rowCount rows are in
                           // place.
                           continue;
                        }
                     }

                     row += rowCount;
                     break;
                  }
               }
            }

            // Remembered so an area starting on the same row next time first takes pixels from the
            // sink.
            this.previousTop = top;
            this.rowDecoder.decodeRow(region.copy(), pixels, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
         }
      }

      /**
       * Fills from the current position up to the first pixel of nextRunStart; top 8, nextRunStart
       * 16 and width 10 end at pixel 80, capped by the array length.
       */
      private void fillRun(int[] pixels, int top, int width, int[] position) {
         int end = width * (this.nextRunStart - top);
         int count = MathHelper.min(pixels.length - position[0], end - position[0]);

         for(int index = 0; index < count; ++index) {
            pixels[position[0]++] = this.fillColor;
         }

      }
   }
}
