/*
 * Splits an image buffer into the seven Adam7 passes and sends each pass, one after another,
 * through a new FilterRowDecoder that writes to the shared CompressedRowSink. For each pass, the
 * static helpers give the pass size, start offset and step. decodeRow gathers every sampled pixel
 * into a packed buffer, then hands it either straight to the filter decoder or, for bit depths
 * below 8, through BitPackingRowWriter first. The overload that takes ColorSettings is not
 * supported.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.filters.FilterRowDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

/**
 * Gathers the pixels of each of the seven Adam7 passes and hands every pass to a row filter.
 */
class Adam7PassSplitter implements ScanlineDecoder
{
   /**
    * Every pass's filter decoder writes to this one sink, so the passes reach it in order 0 to 6.
    */
   private final CompressedRowSink passWriter;
   private final PngSettings imageInfo;

   public Adam7PassSplitter(CompressedRowSink passWriter, PngSettings imageInfo)
   {
      this.passWriter = passWriter;
      this.imageInfo = imageInfo;
   }

   @Override
   public void decodeRow(Rectangle2 rect, byte[] row, Point2 offset, Point2 dstPoint)
   {
      for (int pass = 0; pass < 7; pass++)
      {
         final int nPass = pass;

         // Width and height are masked so they are read as unsigned 32-bit values before the int
         // cast.
         final int getPassWidth = Adam7PassSplitter.getPassWidth((int)(imageInfo.getWidth() & 0xffffffffL), nPass);
         final int getPassHeight = Adam7PassSplitter.getPassHeight((int)(imageInfo.getHeight() & 0xffffffffL), nPass);
         final int getPassStepY = Adam7PassSplitter.getPassStepY(nPass);
         final int getPassStepX = Adam7PassSplitter.getPassStepX(nPass);

         // Holds one whole pass: pass width times channels bytes per row, times pass height rows.
         final byte[] packedScanline = new byte[(getPassWidth * imageInfo.getChannels()) * getPassHeight];

         int offset2 = 0;

         for (int y = Adam7PassSplitter.getPassOffsetY(nPass); y < (imageInfo.getHeight() & 0xffffffffL); y +=
            getPassStepY)
         {
            for (int x = Adam7PassSplitter.getPassOffsetX(nPass); x < (imageInfo.getWidth() & 0xffffffffL); x +=
               getPassStepX)
            {
               // Copies one whole pixel (channels bytes) from source offset y*channels +
               // x*channels*passWidth into the next free slot of the packed buffer.
               System.arraycopy(row, (y * imageInfo.getChannels()) + (x * imageInfo.getChannels()) * getPassWidth,
                  packedScanline, offset2, imageInfo.getChannels());

               offset2 += imageInfo.getChannels();
            }
         }

         final FilterRowDecoder inner =
            new FilterRowDecoder(
               passWriter,
               imageInfo.getBytesPerRow(getPassWidth),
               getPassHeight,
               imageInfo.getBytesPerPixel(),
               imageInfo.getFilterMethod());

         {
            // Bit depths below 8 go through BitPackingRowWriter wrapped around the filter decoder,
            // and 8 or above go to it directly; both calls use a rectangle the size of the pass.
            if ((imageInfo.getBitDepth() & 0xff) < 8)
               new BitPackingRowWriter(imageInfo, inner)
                  .decodeRow(new Rectangle2(new Point2(), new Size2(getPassWidth, getPassHeight)), packedScanline,
                     new Point2(), new Point2(getPassWidth, getPassHeight));
            else
               inner.decodeRow(new Rectangle2(new Point2(), new Size2(getPassWidth, getPassHeight)), packedScanline,
                  new Point2(), new Point2(getPassWidth, getPassHeight));
         }
      }
   }

   @Override
   public void decodeRow(Rectangle2 rect, byte[] row, Point2 offset, Point2 dstPoint, ColorSettings settings)
   {
      throw new NotSupportedException3();
   }

   private static int getPassWidth(int imageWidth, int nPass)
   {
      // Subtracts the column offset, rounds up to a multiple of 2^shift, then shifts; pass 0 of a
      // 10-wide image gives (10 + 8 - 1 - 0) >> 3 = 2.
      return (imageWidth + (1 << Adam7PassSplitter.getPassShiftY(nPass)) - 1 - Adam7PassSplitter
         .getPassOffsetX(nPass)) >> Adam7PassSplitter.getPassShiftY(nPass);
   }

   private static int getPassHeight(int imageHeight, int nPass)
   {
      return (imageHeight + (1 << Adam7PassSplitter.getPassShiftX(nPass)) - 1 - Adam7PassSplitter
         .getPassOffsetY(nPass)) >> Adam7PassSplitter.getPassShiftX(nPass);
   }

   private static int getPassShiftY(int nPass)
   {
      // Passes 0 and 1 give 3, and passes 2 to 6 give 2, 2, 1, 1, 0.
      return (nPass > 1) ? (7 - nPass) >> 1 : 3;
   }

   private static int getPassStepX(int nPass)
   {
      // Pass 0 steps 1 << 3 = 8 columns, and pass 6 steps 1 << 0 = 1.
      return 1 << ((7 - nPass) >> 1);
   }

   private static int getPassStepY(int nPass)
   {
      // Passes 0 to 2 step 8 rows; pass 3 steps 8 >> 1 = 4, and pass 6 steps 8 >> 2 = 2.
      return (nPass > 2) ? 8 >> ((nPass - 1) >> 1) : 8;
   }

   private static int getPassOffsetX(int nPass)
   {
      // Even passes start at column 0; pass 1 gives 4, pass 3 gives 2 and pass 5 gives 1.
      return ((nPass & 1) << (3 - ((nPass + 1) >> 1))) & 7;
   }

   private static int getPassOffsetY(int nPass)
   {
      // Odd passes start at row 0; pass 2 gives 4, pass 4 gives 2 and pass 6 gives 1, while for
      // pass 0 the value 8 is masked to 0 by & 7.
      return ((~nPass & 1) << (3 - (nPass >> 1))) & 7;
   }

   private static int getPassShiftX(int nPass)
   {
      // Passes 0 to 2 give 3, and passes 3 to 6 give 2, 2, 1, 1.
      return (nPass > 2) ? (8 - nPass) >> 1 : 3;
   }
}
