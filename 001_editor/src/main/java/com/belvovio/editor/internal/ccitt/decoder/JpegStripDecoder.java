/*
 * Decodes JPEG-compressed strips and delivers the rows that fall inside a requested region. decode
 * hands the strip offsets, the photometric value and the optional table bytes to a task that
 * RegionTiler calls once per area. For each area the task parses every strip in order and stacks
 * the strips top to bottom by their parsed heights. It decodes only the rows that overlap the
 * area, and TileRowWriter moves those strip-local rows back into image coordinates. The stream
 * position is put back after the last strip.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.encoder.ScanDecoder;
import com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.TiffUtils;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RegionTiler;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.JpegImageInfo;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.JpegReader;
import com.belvovio.editor.internal.jpeg.HuffmanTable;
import com.belvovio.editor.internal.jpeg.JpegSegmentWriter;
import com.belvovio.editor.internal.jpeg.QuantizationTable;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.settings.EncoderSettings;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tiff.StripDecoder;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class JpegStripDecoder extends StripDecoder {
   /**
    * Bytes from which Huffman and quantization tables are read for every strip; while null, each
    * strip is parsed with only its color space set.
    */
   private byte[] data;

   public JpegStripDecoder(TiffDirectory directory, int imageWidth, int imageHeight) {
      super(directory, imageWidth, imageHeight);
   }

   public void setData(byte[] data) {
      this.data = data;
   }

   @Override
   public void decode(TiffDataStream stream, Rectangle2 region, RowDecoder rowDecoder) {
      // The task captures data at this moment, so setData has to be called before decode to take
      // effect.
      TileDecodeTask task = new TileDecodeTask(this, stream, rowDecoder, this.data);
      RegionTiler.processArea(region.copy(), task);
   }

   private static class TileDecodeTask implements RowSink {
      private final RowDecoder rowDecoder;
      private final TiffDataStream stream;
      private final long[] offsets;
      private final byte[] data;
      private final int level;

      public TileDecodeTask(JpegStripDecoder owner, TiffDataStream stream, RowDecoder rowDecoder, byte[] data) {
         this.stream = stream;
         this.rowDecoder = rowDecoder;
         this.data = data;
         this.offsets = owner.getDirectory().getStripOffsets();
         this.level = owner.getDirectory().getPhotometric();
      }

      @Override
      public void writeTo(Rectangle2 region) {
         long savedPosition = this.stream.getPosition();
         // Top row of the current strip, equal to the sum of the heights of all earlier strips;
         // with strips 16 rows high, the third strip starts at row 32.
         int tileTop = 0;

         // Strips outside the area are still parsed, because a strip's top row comes only from the
         // heights of the strips before it.
         for(int index = 0; index < this.offsets.length; ++index) {
            this.stream.setPosition(this.offsets[index]);
            EncoderSettings settings = new EncoderSettings();
            settings.setLevel(TiffUtils.tiffPhotometricToJpegColorSpace(this.level));
            if (this.data != null) {
               // Each table read gets its own MemoryStream over data, so both reads start at the
               // beginning of the bytes.
               HuffmanTable[] huffmanTables = ScanDecoder.readHuffmanTables(new JpegSegmentWriter(new MemoryStream(this.data)));
               QuantizationTable[] quantTables = ScanDecoder.readQuantTables(new JpegSegmentWriter(new MemoryStream(this.data)));
               settings.setFilters(huffmanTables);
               settings.setPredictors(quantTables);
            }

            OffsetStream tileStream = new OffsetStream(this.stream.getInnerStream());

            try {
               JpegImageInfo info = JpegReader.parseJpeg(tileStream, settings);
               Rectangle2 tileBounds = new Rectangle2(0, tileTop, info.getWidth(), info.getHeight());
               TileRowWriter rowWriter = new TileRowWriter(new Point2(0, tileTop), this.rowDecoder);
               // Example: tileTop 16, a strip 16 rows high and an area covering rows 20 to 39 give
               // overlap rows 20 to 31, which is local row 4 with height 12.
               if (tileBounds.intersectsWith(region.copy())) {
                  Rectangle2 overlap = Rectangle2.intersect(tileBounds.copy(), region.copy()).copy();
                  // the overlap relative to the top of this tile
                  Rectangle2 localArea = new Rectangle2(overlap.getX(), overlap.getLocation().getY() - tileTop, overlap.getWidth(), overlap.getHeight());
                  info.getFrameHeader().decode(localArea.copy(), rowWriter);
               }

               // Advanced for every strip, whether or not it was decoded, so later strips keep
               // their correct top.
               tileTop += info.getHeight();
            } finally {
               if (tileStream != null) {
                  tileStream.dispose();
               }

            }
         }

         // Reached only when every strip parsed without throwing, since no finally block surrounds
         // the loop.
         this.stream.setPosition(savedPosition);
      }

      /**
       * Wraps the caller's RowDecoder so rows decoded with strip-local coordinates arrive at the
       * caller offset by the strip's origin.
       */
      private static class TileRowWriter implements RowDecoder {
         private final Point2 origin = new Point2();
         private final RowDecoder delegate;

         public TileRowWriter(Point2 origin, RowDecoder delegate) {
            origin.copyTo(this.origin);
            this.delegate = delegate;
         }

         @Override
         public void decodeRow(Rectangle2 area, int[] pixels, Point2 start, Point2 end) {
            // The area, start and end are shifted by the strip origin; copies go to the delegate
            // so it cannot change this writer's origin.
            area.offset(this.origin.copy());
            start.assign(this.origin.copy());
            end.assign(this.origin.copy());
            this.delegate.decodeRow(area.copy(), pixels, start.copy(), end.copy());
         }
      }
   }
}
