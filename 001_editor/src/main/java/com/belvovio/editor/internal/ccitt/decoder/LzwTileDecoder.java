/*
 * Reads a complete JPEG image at a stored stream offset and passes the requested area of it as
 * ARGB pixels. readTags takes the offset from tag 513, and decode captures it in a task that
 * RegionTiler calls once per area. Every call seeks to the offset, decodes the whole image again,
 * restores the stream position and then copies out the pixels of the area.
 */
package com.belvovio.editor.internal.ccitt.decoder;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowSink;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.RegionTiler;
import com.belvovio.editor.internal.c.a.e.internal.jpeg.JpegReader;
import com.belvovio.editor.internal.jpeg.JpegImage2;
import com.belvovio.editor.internal.c.a.e.internal.png.TiffDirectory;
import com.belvovio.editor.internal.c.a.e.internal.io.TiffDataStream;
import com.belvovio.editor.internal.c.a.e.internal.tiff.StripDecoder;
import com.belvovio.editor.internal.c.a.e.internal.tiff.TiffTagEntry;

public class LzwTileDecoder extends StripDecoder {
   /**
    * Offset taken from tag 513; stays zero when no tag carries that number.
    */
   private long offset;
   private TiffTagEntry[] tags;

   public LzwTileDecoder(TiffDirectory directory, int imageWidth, int imageHeight) {
      super(directory, imageWidth, imageHeight);
   }

   public void readTags(TiffTagEntry[] tags) {
      this.tags = tags;

      for(int index = 0; index < this.tags.length; ++index) {
         switch(this.tags[index].getTag()) {
         case 513:
            // The value is converted to long[] and its first element used; if tag 513 appears more
            // than once, the last entry wins.
            this.offset = TypeHelper.convert(this.tags[index].getValue(), long[].class)[0];
            break;
         default:
            break;
         }
      }

   }

   @Override
   public void decode(TiffDataStream stream, Rectangle2 region, RowDecoder rowDecoder) {
      // The offset is copied into the task here, so readTags must run first.
      LzwTileTask task = new LzwTileTask(stream, rowDecoder, this.offset);
      RegionTiler.processArea(region.copy(), task);
   }

   static class LzwTileTask implements RowSink {
      private final RowDecoder rowDecoder;
      private final long offset;
      private final TiffDataStream stream;

      public LzwTileTask(TiffDataStream stream, RowDecoder rowDecoder, long offset) {
         this.stream = stream;
         this.rowDecoder = rowDecoder;
         this.offset = offset;
      }

      @Override
      public void writeTo(Rectangle2 region) {
         JpegReader reader = new JpegReader();
         long savedPosition = this.stream.getPosition();
         // the offset is read as an unsigned 32-bit value
         this.stream.seek(this.offset & 4294967295L, 0);
         // The whole image is decoded on every call, however small the requested area is.
         JpegImage2 image = (JpegImage2)reader.read(new OffsetStream(this.stream.getInnerStream()), null);
         // Position is restored before pixels are pulled from the decoded image, leaving the
         // stream as the caller had it.
         this.stream.setPosition(savedPosition);
         int[] pixels = image.loadArgbPixels(region.copy());
         // Start is the area's top-left corner and end its right and bottom edges.
         this.rowDecoder.decodeRow(region.copy(), pixels, new Point2(region.getX(), region.getY()), new Point2(region.getRight(), region.getBottom()));
      }
   }
}
