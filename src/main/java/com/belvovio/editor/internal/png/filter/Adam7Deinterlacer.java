/*
 * Rearranges a full pixel buffer into the seven Adam7 passes and sends each pass through a new
 * predictor filter as a small image of its own; all of these filters share one image data decoder.
 * For each pass, the static helpers give the first row and column and the step between them. The
 * count helpers turn the header's two dimensions into that pass's column and row counts. Passes go
 * out in order 0 to 6, and bit depths below eight pass through a BitDepthPacker first.
 */
package com.belvovio.editor.internal.png.filter;

import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.imaging.Size2;
import com.belvovio.editor.internal.c.a.e.internal.filters.PredictorFilter;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngHeader;
import com.belvovio.editor.internal.lib.imaging.core.internal.stream.ImageDataDecoder;

/**
 * Splits an image into the seven Adam7 passes and writes each pass.
 */
class Adam7Deinterlacer implements RowWriter {
    private final PngHeader header;
    private final ImageDataDecoder dataStream;

    public Adam7Deinterlacer(ImageDataDecoder dataStream, PngHeader header) {
        this.dataStream = dataStream;
        this.header = header;
    }

    @Override
    public void encodeRow(Rectangle2 region, byte[] data, Point2 offset, Point2 convertedPalette) {
        // Pass sizes follow from the count helpers: with 10 for both header values, pass 0 has
        // (10+7)>>3 = 2 columns and 2 rows, and pass 6 has 10 columns and (10+1-1)>>1 = 5 rows.
        for (int i = 0; i < 7; i++) {
            int width = columnCount(
                    (int) (this.header.getHeight() & 0xFFFFFFFFL), i);
            int height = rowCount(
                    (int) (this.header.getHorizontalResolution() & 0xFFFFFFFFL), i);
            int widthRate = rowStep(i);
            int heightRate = columnStep(i);
            byte[] deinterlacedData = new byte[height * this.header.getChannels()
                    * width];
            int j = 0;

            // The y loop runs exactly rowCount times and the x loop columnCount times, because
            // each uses the same bound, offset and step as its count helper, so j ends at the
            // length of deinterlacedData.
            for (int y = rowOffset(i); y < (this.header.getHorizontalResolution() & 0xFFFFFFFFL); y += widthRate) {

                for (int x = columnOffset(i); x < (this.header.getHeight() & 0xFFFFFFFFL); x += heightRate) {
                    // Each copy moves one pixel of channel-count bytes; the source index is y
                    // times channels plus x times channels times the pass width.
                    System.arraycopy(data,
                            y * this.header.getChannels() + x * this.header.getChannels() * width,
                            deinterlacedData, j, this.header.getChannels());
                    j += this.header.getChannels();
                }
            }

            // Each pass gets its own predictor, whose row length is computeRowBytes of the pass
            // width and whose row count is the pass height.
            PredictorFilter predictor = new PredictorFilter(this.dataStream, this.header
                    .computeRowBytes(width), height, this.header.getBytesPerPixel(), this.header
                    .getCompressionMethod());

            // The bit depth is read as an unsigned byte; below eight, samples are packed into
            // sub-byte fields before the predictor sees them.
            if ((this.header.getBitDepth() & 0xFF) < 8) {
                new BitDepthPacker(this.header, predictor).encodeRow(new Rectangle2(
                                new Point2(), new Size2(width, height)),
                        deinterlacedData, new Point2(), new Point2(width, height));
            } else {
                predictor.encodeRow(new Rectangle2(new Point2(), new Size2(width,
                        height)), deinterlacedData, new Point2(),
                        new Point2(width, height));
            }
        }
    }

    // Pass geometry helpers for the seven Adam7 passes (pass index 0..6).
    private static int columnStep(int i) {
        // Gives steps 8, 8, 4, 4, 2, 2, 1 for passes 0 to 6; pass 2 gives (7-2)>>1 = 2, so 1<<2 =
        // 4.
        return 1 << ((7 - i) >> 1);
    }

    private static int columnShift(int i) {
        // Log2 of columnStep for each pass: 3, 3, 2, 2, 1, 1, 0.
        return (i > 1) ? ((7 - i) >> 1) : 3;
    }

    private static int columnCount(int i, int i1) {
        // Rounds up the pixels left after the offset divided by the step: 10 pixels in pass 1
        // (offset 4, shift 3) give (10+8-1-4)>>3 = 1, and a size at or below the offset gives 0.
        return (i + (1 << columnShift(i1)) - 1 - columnOffset(i1))
                >> columnShift(i1);
    }

    private static int rowStep(int i) {
        // Gives row steps 8, 8, 8, 4, 4, 2, 2; pass 5 gives 8 >> ((5-1)>>1) = 2.
        return (i > 2) ? (8 >> ((i - 1) >> 1)) : 8;
    }

    private static int rowShift(int i) {
        // Log2 of rowStep for each pass: 3, 3, 3, 2, 2, 1, 1.
        return (i > 2) ? ((8 - i) >> 1) : 3;
    }

    private static int rowCount(int i, int i1) {
        // Same round-up count as columnCount: 10 rows in pass 2 (offset 4, shift 3) give
        // (10+7-4)>>3 = 1.
        return (i + (1 << rowShift(i1)) - 1 - rowOffset(i1)) >> rowShift(i1);
    }

    private static int columnOffset(int i) {
        // Parses as ((1 & i) << (3 - ((i+1)>>1))) & 7, so even passes start at column 0 and passes
        // 1, 3 and 5 start at 4, 2 and 1.
        return (1 & i) << 3 - (i + 1 >> 1) & 7;
    }

    private static int rowOffset(int i) {
        // Parses as ((1 & ~i) << (3 - (i>>1))) & 7; pass 0 gives 8 & 7 = 0, and the offsets run 0,
        // 0, 4, 0, 2, 0, 1.
        return (1 & ~i) << 3 - (i >> 1) & 7;
    }
}
