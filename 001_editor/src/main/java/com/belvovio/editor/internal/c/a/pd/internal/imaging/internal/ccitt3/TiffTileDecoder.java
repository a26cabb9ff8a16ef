/*
 * Decodes a TIFF image stored as a series of JPEG segments, one at each strip offset, stacked top
 * to bottom at x 0. For each area, TileReader parses every segment in turn, adding preset Huffman
 * and quantization tables when shared table bytes are set. Each segment's top is the sum of the
 * heights before it. Where a segment meets the area, it decodes the overlap in segment-local
 * coordinates through a TileWriter, which shifts the result back to image coordinates for the
 * sink.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.FrameWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.PixelWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.TiffOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.BitMasks;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Section2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.RegionProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette2.IndexedPaletteOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.ByteSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tiff4.TiffStrippedImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.HuffmanTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4.QuantizationTable;
import com.belvovio.editor.internal.imaging.internal.tiff3.JpegParser;
import com.belvovio.editor.internal.imaging.internal.tiff3.PngImageInfo;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

public class TiffTileDecoder extends TiffStrippedImage {

    public TiffTileDecoder(TiffOptions2 options, int width, int height) {
        super(options, width, height);
    }

    /**
     * Shared JPEG table bytes applied to every segment; null means segments are parsed without
     * preset tables.
     */
    private byte[] data;

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    @Override
    public void writeImage(ByteSource stream, Rectangle2 interest, PixelWriter sink) {
        TileReader reader = new TileReader(this, stream, sink, data);
        RegionProcessor.processWholeArea(interest.Clone(), reader);
    }

    private static class TileReader implements FrameWriter {

        public TileReader(TiffTileDecoder owner, ByteSource stream, PixelWriter sink, byte[] mask) {
            this.stream = stream;
            this.sink = sink;
            this.mask = mask;
            this.offsets = owner.getOptions().getStripOffsets();
            this.samplesPerPixel = owner.getOptions().getPhotometric();
        }

        private final ByteSource stream;
        private final PixelWriter sink;
        private final byte[] mask;
        private final long[] offsets;
        private final int samplesPerPixel;

        @Override
        public void writeArea(Rectangle2 area) {
            long position = stream.getPosition();
            int previousTileBottom = 0;
            // Every segment is parsed, even ones outside the area, because each segment's top
            // depends on the heights of all earlier ones.
            for (long offset : offsets) {
                stream.setPosition(offset);
                IndexedPaletteOptions config = new IndexedPaletteOptions();
                config.setEntryCount(BitMasks.getMask(samplesPerPixel));
                if (mask != null) {
                    // Each table read gets its own MemoryStream2, so both start at the first table
                    // byte.
                    HuffmanTable[] huffman = JpegDecoder.readHuffmanTables(new JpegStreamWriter(new MemoryStream2(mask)));
                    QuantizationTable[] quant = JpegDecoder.readQuantTables(new JpegStreamWriter(new MemoryStream2(mask)));
                    config.setHuffmanTables(huffman);
                    config.setQuantizationTables(quant);
                }
                Section2 tileStream = new Section2(stream.getStream());
                try {
                    PngImageInfo info = JpegParser.parseSegments(tileStream, config);
                    Rectangle2 tileBounds = new Rectangle2(0, previousTileBottom, info.getWidth(), info.getHeight());

                    TileWriter w = new TileWriter(new Point2(0, previousTileBottom), sink);

                    if (tileBounds.intersectsWith(area.Clone())) {
                        Rectangle2 ir = Rectangle2.intersect(tileBounds.Clone(), area.Clone()).Clone();
                        // Moves the overlap into segment-local rows: a segment starting at 64 and
                        // an overlap top of 70 give local row 6.
                        Rectangle2 destinationRect = new Rectangle2(ir.getX(), ir.getLocation().getY() - previousTileBottom, ir.getWidth(), ir.getHeight());
                        info.getPalette().decode(destinationRect.Clone(), w);
                    }

                    previousTileBottom += info.getHeight();
                } finally {
                    if (tileStream != null)
                        tileStream.dispose();
                }
            }
            // Restores the position saved at entry once all segments are done.
            stream.setPosition(position);
        }

        /**
         * Adds the segment's top-left offset to every coordinate before forwarding, so the sink
         * receives image coordinates.
         */
        private static class TileWriter implements PixelWriter {

            public TileWriter(Point2 location, PixelWriter target) {
                location.copyTo(body);
                this.target = target;
            }

            private final Point2 body = new Point2();
            private final PixelWriter target;

            @Override
            public void write(Rectangle2 interest, int[] buffer, Point2 upperLeft, Point2 lowerRight) {
                // Shifts the passed rectangle and points in place, then forwards copies of them:
                // local row 6 in a segment at 64 becomes row 70.
                interest.offset(body.getX(), body.getY());
                upperLeft.offsetBy(body.copy());
                lowerRight.offsetBy(body.copy());
                target.write(interest.Clone(), buffer, upperLeft.copy(), lowerRight.copy());
            }
        }
    }
}
