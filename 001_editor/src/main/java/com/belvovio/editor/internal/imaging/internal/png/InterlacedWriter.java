/*
 * Rebuilds pixels from Adam7-interlaced PNG data, where the input holds seven still-filtered
 * sub-images back to back. The static helpers give each pass's start offset and its step, as a
 * shift, for rows and columns, and from those the pass dimensions. write walks the passes in order
 * and consumes input sequentially. It unfilters and unpacks each pass on its own, then scatters
 * every pixel that falls inside the requested bounds to its true position before calling the
 * wrapped sink.
 */
package com.belvovio.editor.internal.imaging.internal.png;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.raster.ColorData;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngHeaderSource;
import com.belvovio.editor.internal.c.a.i.internal.pngfilter.PngFilterDecoder;
import com.belvovio.editor.internal.c.a.i.internal.resample.IntRectangle;
import com.belvovio.editor.internal.c.a.i.internal.resample.MemoryAllocator;
import com.belvovio.editor.internal.c.a.i.internal.resample.Point2;
import com.belvovio.editor.internal.shaded.vendor.imaging.internal.resample.ProgressReporter;

class InterlacedWriter implements ColorData {
    private final ColorData sink;
    private final PngHeaderSource header;

    public InterlacedWriter(ColorData image, PngHeaderSource header) {
        this.sink = image;
        this.header = header;
    }

    /**
     * Columns advance by 1 << shift within a pass. Passes 0 to 6 give shifts 3,3,2,2,1,1,0, that
     * is, steps of 8,8,4,4,2,2,1.
     */
    public static int getColumnShift(int pass) {
        return pass > 1 ? 7 - pass >> 1 : 3;
    }

    public static int countPassColumns(int width, int pass) {
        // Counts the columns at or after the pass's start offset; adding step - 1 - offset before
        // the shift rounds up. For width 10 in pass 1 (offset 4, step 8), (10 + 3) >> 3 = 1, so
        // only column 4 belongs to the pass.
        return width + ((1 << getColumnShift(pass)) - 1 - getColumnOffset(pass)) >> getColumnShift(pass);
    }

    public static int getRowShift(int pass) {
        return pass > 2 ? 8 - pass >> 1 : 3;
    }

    public static int countPassRows(int height, int pass) {
        return height + ((1 << getRowShift(pass)) - 1 - getRowOffset(pass)) >> getRowShift(pass);
    }

    public static int getColumnOffset(int pass) {
        // Yields 0,4,0,2,0,1,0 for passes 0 to 6, so even passes start at column 0.
        return (1 & pass) << 3 - (pass + 1 >> 1) & 7;
    }

    public static int getRowOffset(int pass) {
        // Yields 0,0,4,0,2,0,1; for pass 0 the shift produces 8, which the & 7 folds to 0.
        return (1 & ~pass) << 3 - (pass >> 1) & 7;
    }

    private int getPassColumn(int passRow, int pass) {
        // Maps an index within a pass to its image column. For example, index 1 of pass 3 (step 4,
        // offset 2) is column 6.
        return (passRow << getColumnShift(pass)) + getColumnOffset(pass);
    }

    private int getPassRow(int passColumn, int pass) {
        return (passColumn << getRowShift(pass)) + getRowOffset(pass);
    }

    @Override
    public void write(IntRectangle bounds, byte[] data, Point2 bpp, Point2 dpi) {
        // The buffer is sized for the whole image from the unsigned width and height. Only pixels
        // inside the region are written into it, packed with the bounds width as row stride, and
        // the rest stays zero.
        byte[] imageData = MemoryAllocator.allocateBytes(this.header.bytesPerPixel() * (this.header.width() & 0xFFFFFFFFL) * (this.header.height() & 0xFFFFFFFFL));
        int sourceOffset = 0;

        // Decode the seven Adam7 passes and scatter their pixels into the requested region.
        for (byte pass = 0; (pass & 255) < 7; ++pass) {
            int passRows = countPassRows((int) (this.header.height() & 0xFFFFFFFFL), pass & 255);
            int passColumns = countPassColumns((int) (this.header.width() & 0xFFFFFFFFL), pass & 255);
            // Small images can have empty passes. These hold no bytes in the stream, so they are
            // skipped without advancing sourceOffset.
            if (passRows != 0 && passColumns != 0) {
                int rows = this.header.rowBytes(passColumns);
                // Each pass scanline carries one leading filter-type byte in addition to the row's
                // sample bytes.
                int rowBytes = rows + 1;
                int passLength = rowBytes * passRows;
                byte[] passData = MemoryAllocator.allocateBytes(passLength);
                System.arraycopy(data, sourceOffset, passData, 0, passData.length);
                sourceOffset += passData.length;
                // Filtering is undone per pass because each pass is a separate sub-image whose
                // first row has no predecessor.
                PngFilterDecoder filter = new PngFilterDecoder(rows, this.header.bitDepth() & 255, this.header.bytesPerPixel());
                byte[] unfiltered = filter.unfilter(passData);
                if ((this.header.bitDepth() & 255) != 8) {
                    PixelUnpacker unpacker = BitDepthUnpackerFactory.createUnpacker(this.header.bitDepth() & 255, passColumns, passRows, this.header.colorType() == 3);
                    unfiltered = unpacker.unpack(unfiltered);
                }

                int rawDataOffset = 0;
                int bpp1 = this.header.bytesPerPixel();

                for (int y = 0; y < passRows; ++y) {
                    int row = this.getPassRow(y, pass & 255);

                    for (int x = 0; x < passColumns; ++x) {
                        int column = this.getPassColumn(x, pass & 255);
                        if (bounds.contains(column, row)) {
                            int roiCol = column - bounds.getLeft();
                            int roiRow = row - bounds.getTop();
                            int rawDataPosition = rawDataOffset + x * bpp1;
                            // The destination index is relative to the region. With bounds left 2,
                            // top 0 and width 4, image pixel (4,0) goes to (4*0 + 2) * bpp1.
                            int imageDataPosition = (bounds.getWidth() * roiRow + roiCol) * bpp1;
                            System.arraycopy(unfiltered, rawDataPosition, imageData, imageDataPosition, bpp1);
                        }
                    }

                    // The unfiltered, unpacked pass holds passColumns pixels of bpp1 bytes per row
                    // and no filter byte, so the next row begins passColumns * bpp1 further on.
                    rawDataOffset += passColumns * bpp1;
                }
            }
        }

        this.sink.write(bounds.getRegion(), imageData, bpp.copy(), dpi.copy());
    }

    @Override
    public void writeWithProgress(IntRectangle bounds, byte[] data, Point2 bpp, Point2 dpi, ProgressReporter reportProgress) {

        throw new NotImplementedException();
    }
}
