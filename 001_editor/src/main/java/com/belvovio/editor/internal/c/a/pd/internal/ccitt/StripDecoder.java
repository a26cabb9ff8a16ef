/*
 * Base for TIFF strip decoders whose compression is supplied by a subclass. decodeStrips hands the
 * requested area to AreaProcessor.processPartial with a StripReader2. For each region, its write
 * method decodes the pixels into an int buffer and passes the buffer to the converter.
 * StripReader2 keeps one LzwDecoder over the output's base stream for all strips. At each strip
 * start it seeks that decoder and calls initStrip, then calls decodeStrip repeatedly to fill a
 * byte buffer that a RowDecoder turns into pixels. A corrupt strip either throws or, in recovery
 * mode, becomes background rows.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.AreaProcessor;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrays;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.dotnet.System.OutOfMemoryException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.rowdecoding.RowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.compression3.LzwDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.tiffimage.ColorMaps;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

abstract class StripDecoder extends TiffStrippedImage {
   /**
    * Shared by every instance; a value of zero or less turns off the per-region pixel limit
    * checked in write.
    */
   private static int maxPixels;
   private final ColorSettings colorMap;
   private int predictor;
   private boolean reversed;
   private int bitsPerPixel;
   private int bytesPerRow;
   private int rowsPerStrip;

   public StripDecoder(TiffOptions2 options, int width, int yOff, ColorSettings background) {
      super(options, width, yOff);
      this.colorMap = background;
   }

   public static int getMaxPixels() {
      return maxPixels;
   }

   public static void setMaxPixels(int maxPixels) {
      StripDecoder.maxPixels = maxPixels;
   }

   public int getPredictor() {
      return this.predictor;
   }

   public void setPredictor(int predictor) {
      this.predictor = predictor;
   }

   public boolean isReversed() {
      return this.reversed;
   }

   public void setReversed(boolean reversed) {
      this.reversed = reversed;
   }

   public int getBitsPerPixel() {
      return this.bitsPerPixel;
   }

   public void setBitsPerPixel(int bitsPerPixel) {
      this.bitsPerPixel = bitsPerPixel;
   }

   public int getBytesPerRow() {
      return this.bytesPerRow;
   }

   public void setBytesPerRow(int bytesPerRow) {
      this.bytesPerRow = bytesPerRow;
   }

   public int getRowsPerStrip() {
      return this.rowsPerStrip;
   }

   public void setRowsPerStrip(int rowsPerStrip) {
      this.rowsPerStrip = rowsPerStrip;
   }

   @Override
   public void decodeStrips(BitStreamWriter output, Rectangle2 rect, IndexedRowConverter converter) {
      StripDecoder.StripReader2 reader = new StripDecoder.StripReader2(this, output, converter, rect.copy());
      AreaProcessor.processPartial(rect.copy(), reader);
   }

   /**
    * Called at each strip start, after the LzwDecoder has been seeked to that strip, so the
    * subclass can build its reader over it.
    */
   protected abstract void initStrip(LzwDecoder decoder);

   /**
    * Fills data with decoded bytes and returns their number in level; count is the most the
    * current strip still needs. A result with enabled false marks the strip as corrupt, and label
    * carries the reason.
    */
   protected abstract ImageSettings decodeStrip(byte[] data, int count);

   private static class StripReader2 implements ScanlineSink {
      private final StripDecoder decoder;
      private final IndexedRowConverter converter;
      private final LzwDecoder lzwDecoder;
      private final int stripHeight;
      private final Rectangle2 bounds = new Rectangle2();
      private final int bytesPerRow;
      private final int[][] colorMapValues;
      private final ColorSettings colorMap;
      private int retryRow;
      private RowDecoder rowDecoder;
      /**
       * Byte size of the current strip, set at each reset; once the row decoder's position reaches
       * it with no partial row pending, the next strip is opened.
       */
      private int decoderLimit;
      private boolean needsReset;

      public StripReader2(StripDecoder enclosing, BitStreamWriter output, IndexedRowConverter converter, Rectangle2 tile) {
         tile.copyTo(this.bounds);
         this.converter = converter;
         this.decoder = enclosing;
         long[] offsets = enclosing.getTiffOptions().getStripOffsets();
         this.stripHeight = enclosing.getStripHeight();
         int bitsPerPixel = enclosing.getTiffOptions().getBitsPerSampleSum();
         // Packed row size rounded up to whole bytes, e.g. width 10 at 3 bits per pixel gives (30
         // + 7) / 8 = 4.
         this.bytesPerRow = (enclosing.getImageWidth() * bitsPerPixel + 7) / 8;
         this.lzwDecoder = new LzwDecoder(output.getBaseStream(), enclosing.getTiffOptions(), enclosing.getImageHeight(), offsets.length, this.stripHeight);
         this.colorMapValues = ColorMaps.buildColorMap(enclosing.getTiffOptions());
         this.colorMap = enclosing.colorMap;
      }

      @Override
      public void write(Rectangle2 region) {
         int bufferSize = region.getWidth() * region.getHeight();
         if (StripDecoder.maxPixels > 0 && bufferSize > StripDecoder.maxPixels) {
            throw new OutOfMemoryException2();
         } else {
            int[] imageData = ArrayUtils.newIntArray(bufferSize);
            int position = 0;
            int bytesPerStrip = this.bytesPerRow * this.stripHeight;
            // The buffer holds one row when a strip's byte count equals four bytes per region
            // pixel, and a whole strip otherwise. For example, 100 pixels at 32 bits with 8-row
            // strips gives 3200 bytes per strip; a 100 by 8 region has 800 pixels, so only 400
            // bytes are allocated.
            byte[] data = ByteArrays.newByteArray(
               (long)(bytesPerStrip == bufferSize * 4 ? this.bytesPerRow : bytesPerStrip)
            );

            try {
               while (position < bufferSize) {
                  int y = region.getTopEdge() + position / region.getWidth();
                  // Rows before retryRow belong to a strip that failed to decode and get the background colour.
                  if (y < this.retryRow) {
                     // Pixels the row decoder still holds for an unfinished row are emitted first;
                     // if that fills the buffer, the loop ends.
                     if (this.rowDecoder != null) {
                        int[] offsetHolder = new int[]{position};
                        this.rowDecoder.continueRow(imageData, offsetHolder);
                        position = offsetHolder[0];
                        if (position == bufferSize) {
                           continue;
                        }
                     }

                     int color = this.colorMap.getBackgroundColor();
                     int rowFillTo = this.lzwDecoder.computeNext(y);
                     // Example: region top 10, width 50, position 100 (row 12) and computeNext
                     // returning 16 give (16 - 10) * 50 - 100 = 200 background pixels, capped by
                     // the space left.
                     int fillCount = (rowFillTo - region.getTopEdge()) * region.getWidth() - position;
                     int toFill = MathUtil.min(fillCount, bufferSize - position);

                     for (int i = 0; i < toFill; i++) {
                        imageData[position++] = color;
                     }

                     // Forces a seek once the loop reaches rows at or past retryRow.
                     this.needsReset = true;
                  } else {
                     boolean isPartialFill = false;
                     int currentPosition = 0;
                     if (this.rowDecoder != null) {
                        currentPosition = this.rowDecoder.getPosition();
                        isPartialFill = this.rowDecoder.isPartial();
                     }

                     // On the first pass rowDecoder is null and decoderLimit is zero, so this
                     // holds and the first strip is opened; after that, a strip opens when the
                     // previous one is used up.
                     if (this.needsReset || currentPosition == this.decoderLimit && !isPartialFill) {
                        int startRow = this.lzwDecoder.seek(y);
                        this.decoder.initStrip(this.lzwDecoder);
                        this.rowDecoder = this.decoder.createRowDecoder(this.decoder.getTiffOptions(), this.colorMapValues, this.bounds.copy());
                        // The last strip may be shorter: with 100 image rows, 16-row strips and a
                        // start row of 96, the limit is min(4, 16) rows of bytesPerRow bytes.
                        this.decoderLimit = MathUtil.min(this.decoder.getImageHeight() - startRow, this.stripHeight) * this.bytesPerRow;
                        this.rowDecoder.setStartRow(startRow);
                        this.needsReset = false;
                     }

                     int[] offsetHolder = new int[]{position};
                     this.rowDecoder.continueRow(imageData, offsetHolder);
                     position = offsetHolder[0];
                     if (position < bufferSize) {
                        // Requests no more than the buffer holds and no more than the bytes left
                        // in the strip.
                        int limitPosition = this.rowDecoder.getPosition() + data.length;
                        int endPosition = MathUtil.min(limitPosition, this.decoderLimit);
                        int size = endPosition - this.rowDecoder.getPosition();
                        ImageSettings settings = this.decoder.decodeStrip(data, size).copy();
                        int used = settings.level;
                        offsetHolder[0] = position;
                        // Bytes decoded before a failure are still turned into pixels before the
                        // failure is handled.
                        this.rowDecoder.decodeRows(data, used, imageData, offsetHolder);
                        position = offsetHolder[0];
                        if (!settings.enabled) {
                           if (this.colorMap == null || this.colorMap.getRecoveryMode() == 0) {
                              throw new InvalidOperationException2(
                                 StringUtil.concat(
                                    new String[]{
                                       "TiffImageException: The strip ",
                                       Int32Helper.toText(this.lzwDecoder.getIndex()),
                                       " has corrupt data and cannot be decoded. Error: ",
                                       settings.label
                                    }
                                 )
                              );
                           }

                           // Rows from y up to the row returned by computeNext are then painted
                           // with the background colour by the branch above.
                           this.retryRow = this.lzwDecoder.computeNext(y);
                           this.needsReset = true;
                        }
                     }
                  }
               }

               this.converter.convert(region.copy(), imageData, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
            } catch (OutOfMemoryError e) {
               // Memory exhaustion during allocation or decoding is rethrown as
               // OutOfMemoryException2, with the original error as its cause.
               throw new OutOfMemoryException2("FrameworkException: Fatal error", e);
            }
         }
      }
   }
}
