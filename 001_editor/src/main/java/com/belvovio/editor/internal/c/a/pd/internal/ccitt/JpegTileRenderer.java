/*
 * Renders a TIFF image in which each strip is a complete JPEG stream, with the strips stacked top
 * to bottom. decodeStrips passes the area to AreaProcessor.processPartial with a JpegStripReader.
 * For each region, its write method parses every strip in order and places each one below the
 * previous one by its JPEG height. It decodes only the part that overlaps the region, and RowSink
 * shifts those strip-local rows back to image rows before the converter sees them. Preset Huffman
 * and quantization tables, when set, are applied to every strip.
 */
package com.belvovio.editor.internal.c.a.pd.internal.ccitt;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.AreaProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorDepths;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.JpegByteWriter;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg2.QuantizationTable;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg3.JpegInfo;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg3.JpegParser;
import com.belvovio.editor.internal.c.a.pd.internal.jpegtables.ImageDirectory;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg.DecoderContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineSink;
import com.belvovio.editor.internal.c.a.pd.internal.streams.BitStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.tiffoptions.TiffOptions2;

public class JpegTileRenderer extends TiffStrippedImage {
   /**
    * Raw table bytes shared by all strips; when null, no tables are preset on the directory.
    */
   private byte[] tables;

   public JpegTileRenderer(TiffOptions2 options, int width, int yOff) {
      super(options, width, yOff);
   }

   public byte[] getTables() {
      return this.tables;
   }

   public void setTables(byte[] tables) {
      this.tables = tables;
   }

   @Override
   public void decodeStrips(BitStreamWriter output, Rectangle2 rect, IndexedRowConverter converter) {
      JpegTileRenderer.JpegStripReader reader = new JpegTileRenderer.JpegStripReader(this, output, converter, this.tables);
      AreaProcessor.processPartial(rect.copy(), reader);
   }

   private static class JpegStripReader implements ScanlineSink {
      private final IndexedRowConverter converter;
      private final BitStreamWriter writer;
      private final long[] offsets;
      private final byte[] tables;
      private final int photometric;

      public JpegStripReader(JpegTileRenderer enclosing, BitStreamWriter w, IndexedRowConverter rowSink, byte[] tables) {
         this.writer = w;
         this.converter = rowSink;
         this.tables = tables;
         this.offsets = enclosing.getTiffOptions().getStripOffsets();
         this.photometric = enclosing.getTiffOptions().getPhotometricInterpretation();
      }

      @Override
      public void write(Rectangle2 rect) {
         // The stream position is saved here and restored after the loop, so the caller's position
         // is unchanged.
         long startPosition = this.writer.getPosition();
         int topPos = 0;

         // Each strip is a separate JPEG stream; strips are stacked vertically.
         for(int i = 0; i < this.offsets.length; i++) {
            this.writer.setPosition(TypeHelper.convertBase(this.offsets[i], 10));
            ImageDirectory directory = new ImageDirectory();
            directory.setDepth(ColorDepths.fromPhotometric(this.photometric));
            if (this.tables != null) {
               // Each table kind is read by its own reader over a fresh stream on the same bytes,
               // so both reads start at the beginning of tables.
               HuffmanTable[] huffmanTables = DecoderContext.readHuffmanTables(
                  new JpegByteWriter(new MemoryStream2(this.tables))
               );
               QuantizationTable[] quantizationTables = DecoderContext.readQuantizationTables(
                  new JpegByteWriter(new MemoryStream2(this.tables))
               );
               directory.setEntries(huffmanTables);
               directory.setSubDirectories(quantizationTables);
            }

            // The SubStream is disposed in the finally block even when parsing or decoding throws.
            SubStream substream = new SubStream(this.writer.getBaseStream());

            try {
               // Every strip is parsed even when it lies outside the region, because its height is
               // needed to place the strips below it.
               JpegInfo info = JpegParser.parseJpegInfo(substream, directory);
               Rectangle2 tile = new Rectangle2(0, topPos, info.getWidth(), info.getHeight());
               JpegTileRenderer.JpegStripReader.RowSink rowSink = new JpegTileRenderer.JpegStripReader.RowSink(new Point2(0, topPos), this.converter);
               if (tile.intersectsWith(rect.copy())) {
                  Rectangle2 stripRect = Rectangle2.intersect(tile.copy(), rect.copy()).copy();
                  // Converts the overlap to strip-local rows: with 8-row strips and a region
                  // starting at row 10, the second strip sits at topPos 8, so decoding starts at
                  // its row 2.
                  Rectangle2 readerRect = new Rectangle2(
                     stripRect.getLeft(), stripRect.getLocation().getYCoord() - topPos, stripRect.getWidth(), stripRect.getHeight()
                  );
                  info.getScanDecoder().decode(readerRect.copy(), rowSink);
               }

               topPos += info.getHeight();
            } finally {
               if (substream != null) {
                  substream.dispose();
               }
            }
         }

         this.writer.setPosition(startPosition);
      }

      private static class RowSink implements IndexedRowConverter {
         private final Point2 offset = new Point2();
         private final IndexedRowConverter converter;

         /**
          * The offset is copied into the sink's own point, so later changes to the caller's point
          * do not move the output.
          */
         public RowSink(Point2 offset, IndexedRowConverter converter) {
            offset.copyTo(this.offset);
            this.converter = converter;
         }

         @Override
         public void convert(Rectangle2 rect, int[] src, Point2 topLeft, Point2 bottomRight) {
            // The incoming rectangle and points are shifted in place, and copies of them go to the
            // wrapped converter.
            rect.offsetByPoint(this.offset.copy());
            topLeft.offsetBy(this.offset.copy());
            bottomRight.offsetBy(this.offset.copy());
            this.converter.convert(rect.copy(), src, topLeft.copy(), bottomRight.copy());
         }
      }
   }
}
