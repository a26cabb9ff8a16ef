/*
 * Drives the decoding of compressed strips into ARGB pixels, leaving the actual decompression to
 * subclasses through initDecoder and decodeBlock. decode builds a task that RegionTiler calls once
 * per area. Each call loops until the area's pixel array is full, restarting the subclass decoder
 * at the chunk holding the current row when needed. It then decodes up to one strip of bytes at a
 * time and passes them to a BitSink, which turns them into pixels. A corrupt strip is thrown
 * unless a ColorInfo2 with nonzero alpha is set; in that case rows up to the next chunk are
 * painted with the background color and decoding starts again after them.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.fax.StreamBitReader;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.imaging.ColorInfo2;
import com.belvovio.editor.internal.imaging.MemoryUtils;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RegionTiler;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.runs.BitSink;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tiff.StripDecoder;
import com.belvovio.editor.internal.lib.graphics.engine.internal.tiff.TiffLookupTables;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

public abstract class StripDecoderBase extends StripDecoder {
   // pixel limit for one region; 0 turns the check off
   private static int instanceCount;
   private final ColorInfo2 colorInfo;
   private int width;
   private int height;
   private int offset;
   private int start;

   public StripDecoderBase(TiffDirectory directory, int imageWidth, int imageHeight, ColorInfo2 colorInfo) {
      super(directory, imageWidth, imageHeight);
      this.colorInfo = colorInfo;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public void setHeight(int height) {
      this.height = height;
   }

   public void setOffset(int offset) {
      this.offset = offset;
   }

   public void setStart(int start) {
      this.start = start;
   }

   @Override
   public void decode(TiffDataStream stream, Rectangle2 region, RowDecoder rowDecoder) {
      StripDecoderBase.StripDecodeTask task = new StripDecoderBase.StripDecodeTask(this, stream, rowDecoder, region.copy());
      RegionTiler.processArea(region.copy(), task);
   }

   protected abstract void initDecoder(StreamBitReader reader);

   protected abstract TaggedValue decodeBlock(byte[] buffer, int length);

   private static class StripDecodeTask implements RowSink {
      private final StripDecoderBase decoder;
      private final RowDecoder rowDecoder;
      private final StreamBitReader reader;
      /**
       * Rows per strip, which sizes both the decode buffer and the byte limit of each chunk.
       */
      private final int stripRows;
      /**
       * Copy of the whole region given to decode, used to build each new BitSink.
       */
      private final Rectangle2 scratchRegion = new Rectangle2();
      private final int bytesPerRow;
      private final int[][] lookup;
      private final ColorInfo2 colorInfo;
      /**
       * Row from which decoding resumes after a corrupt strip; rows above it are filled with the
       * background color.
       */
      private int errorRow;
      private BitSink sink;
      /**
       * Number of bytes the current chunk holds; the sink is restarted once its depth reaches this
       * value.
       */
      private int sinkLimit;
      private boolean needsReset;

      public StripDecodeTask(StripDecoderBase decoder, TiffDataStream stream, RowDecoder rowDecoder, Rectangle2 region) {
         region.copyTo(this.scratchRegion);
         this.decoder = decoder;
         this.rowDecoder = rowDecoder;
         long[] stripOffsets = decoder.getDirectory().getStripOffsets();
         this.stripRows = decoder.getRowsPerStrip();
         int bitsPerPixel = this.decoder.getDirectory().getBitsPerPixel();
         this.bytesPerRow = (this.decoder.getImageWidth() * bitsPerPixel + 7) / 8;
         this.reader = new StreamBitReader(stream.getInnerStream(), decoder.getDirectory(), decoder.getImageHeight(), stripOffsets.length, this.stripRows);
         this.lookup = TiffLookupTables.buildLookup(decoder.getDirectory());
         this.colorInfo = decoder.colorInfo;
      }

      @Override
      public void writeTo(Rectangle2 region) {
         int pixelCount = region.getWidth() * region.getHeight();
         if (StripDecoderBase.instanceCount > 0 && pixelCount > StripDecoderBase.instanceCount) {
            throw new OutOfMemoryException();
         } else {
            int position = 0;
            int[] pixels = ArrayHelper2.newIntArray(pixelCount);
            // Room for one full strip of rows.
            byte[] buffer = MemoryUtils.allocateBytes(this.bytesPerRow * this.stripRows);

            try {
               while(position < pixelCount) {
                  int depth = 0;
                  // Row of the next pixel to produce; with top 8, width 10 and position 25 it is
                  // row 10.
                  int row = position / region.getWidth() + region.getTop();
                  if (row < this.errorRow) {
                     // rows of a corrupt strip are filled with the background color
                     if (this.sink != null) {
                        int[] holder = new int[]{position};
                        this.sink.load(pixels, holder);
                        position = holder[0];
                        if (position == pixelCount) {
                           continue;
                        }
                     }

                     int background = this.colorInfo.getBackground();
                     // Fills up to the first row given by offsetFor; top 0, width 10, offsetFor 16
                     // and position 50 give 110 pixels, capped by what remains.
                     int fillCount = MathHelper.min((this.reader.offsetFor(row) - region.getTop()) * region.getWidth() - position, pixelCount - position);

                     for(int index = 0; index < fillCount; ++index) {
                        pixels[position++] = background;
                     }

                     // Forces a fresh decoder once rows past the corrupt strip are reached.
                     this.needsReset = true;
                  } else {
                     boolean full = false;
                     if (this.sink != null) {
                        depth = this.sink.getDepth();
                        full = this.sink.isFull();
                     }

                     // Also runs on the first call: with no sink, depth and sinkLimit are both 0
                     // and full is false.
                     if (this.needsReset || depth == this.sinkLimit && !full) {
                        int chunkStart = this.reader.seekChunk(row);
                        this.decoder.initDecoder(this.reader);
                        this.sink = this.decoder.createBitSink(this.decoder.getDirectory(), this.lookup, this.scratchRegion.copy());
                        // Example: image height 100, chunk start 96, 8 rows per strip and 10 bytes
                        // per row give min(4, 8) * 10 = 40 bytes.
                        this.sinkLimit = MathHelper.min(this.decoder.getImageHeight() - chunkStart, this.stripRows) * this.bytesPerRow;
                        this.sink.seek(chunkStart);
                        this.needsReset = false;
                     }

                     int[] holder = new int[]{position};
                     this.sink.load(pixels, holder);
                     position = holder[0];
                     if (position < pixelCount) {
                        // Never asks for bytes past the chunk end; depth 30, a buffer of 80 and a
                        // limit of 40 ask for 10.
                        int requested = MathHelper.min(this.sink.getDepth() + buffer.length, this.sinkLimit) - this.sink.getDepth();
                        TaggedValue result = this.decoder.decodeBlock(buffer, requested).copy();
                        int decoded = result.number;
                        holder[0] = position;
                        // Bytes decoded before a failure are still turned into pixels ahead of the
                        // error check.
                        this.sink.decode(buffer, decoded, pixels, holder);
                        position = holder[0];
                        if (!result.flag) {
                           if (this.colorInfo == null || this.colorInfo.getAlpha() == 0) {
                              throw new InvalidOperationException(StringHelper.concat(new String[]{"TiffImageException: The strip ", IntUtils.toStringInt(this.reader.getChunk()), " has corrupt data and cannot be decoded. Error: ", result.text}));
                           }

                           // Rows up to the next chunk boundary will be filled, and the decoder
                           // restarts after them.
                           this.errorRow = this.reader.offsetFor(row);
                           this.needsReset = true;
                        }
                     }
                  }
               }

               this.rowDecoder.decodeRow(region.copy(), pixels, region.getLocation().copy(), new Point2(region.getRight(), region.getBottom()));
            } catch (OutOfMemoryError error) {
               // A JVM out-of-memory error is rethrown as the library's own OutOfMemoryException
               // with the original as cause.
               throw new OutOfMemoryException("FrameworkException: Fatal error", error);
            }
         }
      }
   }
}
