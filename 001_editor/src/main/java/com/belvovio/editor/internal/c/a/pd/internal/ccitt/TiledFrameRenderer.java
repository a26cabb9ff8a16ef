/*
 * Renders TIFF strips by reading each requested region's bytes straight from the stream at offsets
 * computed from row and column. One RowDecoder, kept for the whole renderer, decodes them.
 * decodeStrips runs AreaProcessor.processPartial with a TileRowReader. Each write call finds the
 * strip holding the region's top row and reads one row at a time, or the rest of the strip at once
 * for full-width regions, then hands the pixel buffer to the converter. A read error either throws
 * or, in recovery mode, fills the rest of the strip with the fill colour.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.AreaProcessor;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.StreamSegment;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.rowdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.rowdecoding.StripIndex;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiffimage.ColorMaps;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

import java.awt.Color;

public class TiledFrameRenderer extends TiffStrippedImage {
   /**
    * Shared by all instances; zero or less disables the per-region size check.
    */
   private static int maxImageSize;
   private final ColorSettings colorMap;

   public TiledFrameRenderer(TiffOptions2 options, int width, int yOff, ColorSettings background) {
      super(options, width, yOff);
      this.colorMap = background;
   }

   public static int getMaxImageSize() {
      return maxImageSize;
   }

   public static void setMaxImageSize(int maxImageSize) {
      TiledFrameRenderer.maxImageSize = maxImageSize;
   }

   @Override
   public void decodeStrips(BitStreamWriter output, Rectangle2 rect, IndexedRowConverter converter) {
      TileRowReader reader = new TileRowReader(this, output, converter, rect.copy());
      AreaProcessor.processPartial(rect.copy(), reader);
   }

   static class TileRowReader implements ScanlineSink {
      private final BitStreamWriter writer;
      private final long[] offsets;
      private final IndexedRowConverter converter;
      private final StripIndex stripIndex;
      private final int bytesPerRow;
      private final RowDecoder rowDecoder;
      private final ColorSettings colorMap;
      /**
       * White by default; replaced by the background colour only when a colour map with a non-zero
       * recovery mode is given.
       */
      private int fillValue = Color.WHITE.getRGB();
      private final int bitsPerPixel;
      /**
       * left and right are the edges of the whole area passed to decodeStrips. A region starting
       * at left gets a row seek, and only a region ending at right advances the strip number.
       */
      private final int left;
      private final int right;
      private final int lastByte;
      private int previousTop;
      /**
       * Rows above this one are painted with fillValue; it is set to the next strip's start when a
       * read fails.
       */
      private int fillUntilRow;

      public TileRowReader(TiledFrameRenderer enclosing, BitStreamWriter output, IndexedRowConverter converter, Rectangle2 tile) {
         this.left = tile.getLeftEdge();
         this.right = tile.getRight();
         this.converter = converter;
         this.writer = output;
         this.offsets = enclosing.getTiffOptions().getStripOffsets();
         this.stripIndex = new StripIndex(enclosing.getImageHeight(), this.offsets.length, enclosing.getStripHeight());
         int[][] colors = ColorMaps.buildColorMap(enclosing.getTiffOptions());
         this.rowDecoder = enclosing.createRowDecoder(enclosing.getTiffOptions(), colors, tile.copy());
         this.bitsPerPixel = enclosing.getTiffOptions().getBitsPerSampleSum();
         this.bytesPerRow = (this.bitsPerPixel * enclosing.getImageWidth() + 7) / 8;
         this.colorMap = enclosing.colorMap;
         // Example: width 10 at 3 bits per pixel gives bytesPerRow (30 + 7) / 8 = 4 and lastByte
         // (30 - 1) / 8 = 3, the index of a full row's last byte.
         this.lastByte = (this.bitsPerPixel * enclosing.getImageWidth() - 1) / 8;
         if (this.colorMap != null && this.colorMap.getRecoveryMode() != 0) {
            this.fillValue = this.colorMap.getBackgroundColor();
         }
      }

      @Override
      public void write(Rectangle2 tile) {
         int width = tile.getWidth();
         int left = tile.getLeftEdge();
         int height = tile.getHeight();
         int right = tile.getRight();
         int top = tile.getTopEdge();
         int bottom = tile.getBottom();
         int bufferSize = width * height;
         if (TiledFrameRenderer.maxImageSize > 0 && bufferSize > TiledFrameRenderer.maxImageSize) {
            throw new OutOfMemoryException2();
         } else {
            int position = 0;
            int[] image = ArrayUtils.newIntArray(bufferSize);
            // When the region has the same top as the previous call, including a first call with
            // top 0 since previousTop starts at zero, pixels still pending in the row decoder are
            // emitted first.
            if (this.previousTop == top) {
               int[] cursor = new int[]{0};
               this.rowDecoder.continueRow(image, cursor);
               position = cursor[0];
            }

            if (position < bufferSize) {
               // Column byte range of the region: 8 bits per pixel, left 4, right 10 and nothing
               // pending give bytes 4 to 9, so six bytes per row.
               int firstByte = this.bitsPerPixel * (left + position) / 8;
               int lastByte = (this.bitsPerPixel * right - 1) / 8;
               int bytesPerRow = lastByte - firstByte + 1;
               int stripNumber = 0;
               if (top > 0) {
                  stripNumber = this.stripIndex.findStrip(top);
               }

               int y;
               for (y = top; position < bufferSize && y < bottom; ) {
                  // Moves to the next strip once y reaches that strip's first row, but only when
                  // the region ends at the whole area's right edge.
                  if (y == this.stripIndex.startRow(stripNumber + 1) && this.right == right) {
                     stripNumber++;
                  }

                  if (y < this.fillUntilRow) {
                     int[] cursor = new int[]{position};
                     this.fillBackground(image, top, width, cursor);
                     position = cursor[0];
                     // y is recomputed from how many pixels the fill wrote.
                     y = position / width + top;
                  } else {
                     if (left == this.left) {
                        this.rowDecoder.seekRow(left, y);
                     }

                     // The offset is masked to its low 32 bits so it is treated as unsigned; the
                     // full image row size steps between rows, and firstByte picks the region's
                     // columns.
                     long stripPosition = (this.offsets[stripNumber] & 4294967295L) + (y - this.stripIndex.startRow(stripNumber)) * this.bytesPerRow + firstByte;
                     // When the tile spans whole image rows, the rest of the strip is read at once.
                     int rows = 1;
                     if (firstByte == 0 && lastByte == this.lastByte) {
                        // Example: a strip covering rows 16 to 31, y 20 and height 40 give min(12,
                        // 40) = 12 rows read in one segment.
                        rows = MathUtil.min(this.stripIndex.startRow(stripNumber + 1) - y, height);
                     }

                     // Pixel count, measured from the region top, that marks the end of these
                     // rows; reading repeats until position reaches it.
                     long resultEnd = (long)(width * (y + rows - top));
                     StreamSegment stream = new StreamSegment(this.writer.getBaseStream(), stripPosition, (long)(rows * bytesPerRow));

                     while (true) {
                        ReadResult result = stream.getDecoder().read();
                        if (result.errorCode != 0) {
                           if (this.colorMap == null || this.colorMap.getRecoveryMode() == 0) {
                              throw new InvalidOperationException2(StringUtil.concat(new String[]{
                                 "TiffImageException: Failed to decode the image strip ",
                                 Int32Helper.toText(stripNumber),
                                 ". Details: ",
                                 result.errorMessage
                              }));
                           }

                           // The rest of the failing strip is filled here, and y still moves on by
                           // rows below.
                           this.fillUntilRow = this.stripIndex.startRow(stripNumber + 1);
                           int[] cursor = new int[]{position};
                           this.fillBackground(image, top, width, cursor);
                           position = cursor[0];
                        } else {
                           int[] offsetHolder = new int[]{position};
                           this.rowDecoder.decodeRows(result.data, result.length, image, offsetHolder);
                           position = offsetHolder[0];
                           if ((long)position < resultEnd) {
                              continue;
                           }
                        }

                        y += rows;
                        break;
                     }
                  }
               }
            }

            this.previousTop = top;
            this.converter.convert(tile.copy(), image, tile.getLocation().copy(), new Point2(tile.getRight(), tile.getBottom()));
         }
      }

      private void fillBackground(int[] image, int top, int width, int[] position) {
         // Filling stops at the start of row fillUntilRow or at the buffer end: top 10, width 5
         // and fillUntilRow 14 end at index 20, and a negative count fills nothing.
         int fillRight = width * (this.fillUntilRow - top);
         int count = MathUtil.min(image.length - position[0], fillRight - position[0]);

         for(int i = 0; i < count; i++) {
            image[position[0]++] = this.fillValue;
         }
      }
   }
}
