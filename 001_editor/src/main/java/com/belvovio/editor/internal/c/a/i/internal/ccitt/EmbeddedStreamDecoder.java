/*
 * Decodes a TIFF image whose strip offsets each point at JPEG data, producing pixels only for the
 * requested rectangle. decode passes the rectangle to RectangleTiler, which calls
 * StreamStripDecoder.handle for each piece. handle walks every strip offset, parses the JPEG
 * header, stacks the strips top to bottom and decodes only the part of each strip that overlaps
 * the piece. OffsetRowSink shifts the strip-local coordinates back to image coordinates before
 * they reach the caller's handler.
 */
package com.belvovio.editor.internal.c.a.i.internal.ccitt;

import com.belvovio.editor.internal.c.a.i.internal.binary2.BinaryStream;
import com.belvovio.editor.internal.c.a.i.internal.handlers.InputHandler;
import com.belvovio.editor.internal.c.a.i.internal.handlers.RegionHandler;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.JpegInfo;
import com.belvovio.editor.internal.c.a.i.internal.imagecodec.JpegReader;
import com.belvovio.editor.internal.c.a.i.internal.jpeg.encoding.JpegScanDecoder;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.HuffmanTable;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.JpegStreamWriter;
import com.belvovio.editor.internal.c.a.i.internal.jpeg3.QuantTable;
import com.belvovio.editor.internal.c.a.i.internal.blocks.ImageBlock;
import com.belvovio.editor.internal.c.a.i.internal.resample.ColorDepth;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.OffsetStream;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.c.a.i.internal.resample.RectangleTiler;
import com.belvovio.editor.internal.tiff3.TiffOptions2;
import com.belvovio.editor.internal.c.a.i.internal.tiff4.TiffDataDecoder;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Decodes strips stored as embedded JPEG streams.
 */
public class EmbeddedStreamDecoder extends TiffDataDecoder {
    /**
     * Optional table bytes; when set, handle reads Huffman and quantization tables from them for
     * every strip, and when null no tables are preset on the block.
     */
    private byte[] data;

    public EmbeddedStreamDecoder(TiffOptions2 tags, int width, int height) {
        super(tags, width, height);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public void decode(BinaryStream stream, IntRectangle rect, InputHandler source) {
        StreamStripDecoder decoder = new StreamStripDecoder(this, stream, source, data);
        RectangleTiler.processFullArea(rect.copy(), decoder);
    }

    //sub jpeg stream region
    private static class StreamStripDecoder implements RegionHandler {
        private final InputHandler sink;
        private final BinaryStream stream;
        private final long[] offsets;
        private final byte[] table;
        private final int colorBits;

        public StreamStripDecoder(EmbeddedStreamDecoder parent, BinaryStream stream, InputHandler sink, byte[] table) {
            this.stream = stream;
            this.sink = sink;
            this.table = table;
            this.offsets = parent.getTags().getStripOffsets();
            this.colorBits = parent.getTags().getPhotometric();
        }

        @Override
        public void handle(IntRectangle rect) {
            // The shared stream is moved to each strip offset, so its position is saved here and
            // restored after the loop.
            long position = stream.getPosition();
            int y = 0;

            // Strips are stacked in offset order, with y the sum of the earlier strips' heights;
            // two strips of 16 rows put the second at y = 16.
            for (int i = 0; i < offsets.length; i++) {
                stream.seek(offsets[i]);
                ImageBlock block = new ImageBlock();
                block.setCount(ColorDepth.colorCount(colorBits));

                if (table != null) {
                    // Each table read gets its own MemoryStream over the same bytes, so both reads
                    // start at the beginning of the table data.
                    HuffmanTable[] entries = JpegScanDecoder.readHuffmanTables(new JpegStreamWriter(new MemoryStream(table)));
                    QuantTable[] records = JpegScanDecoder.readQuantTables(new JpegStreamWriter(new MemoryStream(table)));

                    block.setEntries(entries);
                    block.setRecords(records);
                }

                OffsetStream offsetStream = new OffsetStream(stream.getStream());
                try {
                    // The header is parsed for every strip, even one outside the rectangle,
                    // because its height places the next strip.
                    JpegInfo info = JpegReader.parseJpegInfo(offsetStream, block);
                    IntRectangle stripRect = new IntRectangle(0, y, info.getWidth(), info.getHeight());
                    OffsetRowSink rowSink = new OffsetRowSink(new Point2(0, y), sink);

                    if (stripRect.intersects(rect.copy())) {
                        IntRectangle inter = IntRectangle.intersection(stripRect.copy(), rect.copy()).copy();
                        // Converts the overlap to strip-local rows: with the strip at y = 16 and
                        // an overlap starting at row 20, the frame decodes from its row 4.
                        IntRectangle local = new IntRectangle(inter.getX(), inter.getLocation().getYCoord() - y, inter.getWidth(), inter.getHeight());
                        info.getFrame().decodeRegion(local.copy(), rowSink);
                    }
                    y += info.getHeight();
                } finally {
                    if (offsetStream != null)
                        offsetStream.dispose();
                }
            }
            stream.seek(position);
        }

        //offsets the jpeg rectangle and points by the strip position
        private static class OffsetRowSink implements InputHandler {
            private final Point2 offset = new Point2();
            private final InputHandler sink;

            public OffsetRowSink(Point2 offset, InputHandler sink) {
                offset.copyTo(this.offset);
                this.sink = sink;
            }

            @Override
            public void accept(IntRectangle rect, int[] data, Point2 start, Point2 previous) {
                // The incoming rectangle and points are shifted in place before copies go to the
                // wrapped handler.
                rect.offsetBy(offset.copy());
                start.offsetBy(offset.copy());
                previous.offsetBy(offset.copy());
                sink.accept(rect.copy(), data, start.copy(), previous.copy());
            }
        }
    }
}
