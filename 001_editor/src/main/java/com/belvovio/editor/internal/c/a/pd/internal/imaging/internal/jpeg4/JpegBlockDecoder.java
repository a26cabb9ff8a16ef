/*
 * Collects interleaved byte samples pushed through write into the per-channel coefficient arrays
 * of a JpegWriter, one short per sample. It counts stored pixels against the image area captured
 * in the constructor. When the count reaches that area, it repeats the last column and row to fill
 * the block-aligned arrays. It then writes the quantization tables, the frame header and the block
 * data to the output stream. Callers must deliver each pixel exactly once, across any number of
 * write calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.encoding.ByteRasterSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5.JpegWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.options.JpegOptions2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.PixelFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class JpegBlockDecoder implements ByteRasterSink {
    private final JpegStreamWriter output;
    private final PixelFormat2 frame;
    private JpegOptions2 tables;
    private JpegWriter pixelStore;
    private int blocksDecoded;
    private Rectangle2 blockRect = new Rectangle2();

    public JpegBlockDecoder(JpegStreamWriter output, JpegOptions2 tables, ImageBase image, PixelFormat2 frame, JpegWriter pixelStore) {
        this.output = output;
        this.tables = tables;
        this.frame = frame;
        blocksDecoded = 0;
        // The image bounds are captured once here. write compares its running count against
        // this area.
        image.getRaster().getBounds(blockRect);
        if (this.tables == null) {
            this.tables = new JpegOptions2();
        }



        this.pixelStore = pixelStore;
    }

    public void decodeInts(Rectangle2 rect, int[] data, Point2 loc, Point2 playPoint) {
        throw new NotImplementedException();
    }

    @Override
    public void write(Rectangle2 rect, byte[] data, Point2 palletePoint, Point2 palettePoint) {
        int bottom = rect.getBottom();
        int left = rect.getLeft();
        int right = rect.getRight();
        // The channel count comes from the frame format given to the constructor and must not
        // exceed the number of coefficient arrays in pixelStore.
        int nComp = frame.getChannelCount();
        short[][] coeffs = pixelStore.getCoefficients();
        int top = rect.getTop();
        // Each row in a coefficient array is horizontalSampling * 8 samples long.
        int horizontalSampling = pixelStore.getFrame().getHorizontalSubsampling();
        int width = rect.getWidth();
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                for (int c = 0; c < nComp; c++) {
                    // Source data holds nComp interleaved bytes per pixel. Each byte is masked to
                    // 0..255, so the short holds the unsigned sample value.
                    coeffs[c][(x) + (y) * horizontalSampling * 8] = (short) (data[nComp * (width * (y - top) + x) + c] & 0xff);
                }

                // This counts pixels, not blocks, because the flush test below compares it with
                // width times height.
                blocksDecoded++;
            }
        }

        // Once the whole image is in, pad the right and bottom edges up to full blocks and write everything out.
        if (blocksDecoded == blockRect.getWidth() * blockRect.getHeight()) {
            // Columns are padded first so that the row copies below include the padded columns.
            // For a 13-pixel-wide image with horizontal sampling 2, the stride is 16 and columns
            // 13 to 15 repeat column 12.
            for (int y = 0; y < blockRect.getHeight(); y++) {
                for (int x = blockRect.getRight(); x < horizontalSampling * 8; x++) {
                    for (int c = 0; c < nComp; c++) {
                        coeffs[c][x + y * horizontalSampling * 8] = coeffs[c][blockRect.getRight() - 1 + y * horizontalSampling * 8];
                    }
                }
            }

            // Rows from the image bottom up to rowCount * 8 become full-stride copies of the last
            // image row.
            for (int y = blockRect.getBottom(); y < pixelStore.getFrame().getRowCount() * 8; y++) {
                for (int c = 0; c < nComp; c++) {
                    System.arraycopy(coeffs[c], (blockRect.getBottom() - 1) * 8 * horizontalSampling, coeffs[c], y * 8 * horizontalSampling, 8 * horizontalSampling);
                }
            }

            flushBlock();
        }
    }

    @Override
    public void write(Rectangle2 rect, byte[] data, Point2 loc, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.Point2 playPoint, ImageLoadOptions context) {
        throw new NotImplementedException();
    }

    private void flushBlock() {
        // Each quantization table goes through its own writeTables call, in the iteration order of
        // the table collection.
        for (QuantizationTable table : pixelStore.getFrame().getQuantizationTables().getValues()) {
            QuantizationTable.writeTables(output, new QuantizationTable[]{table});
        }

        // The frame header is written after the tables and before the coded blocks.
        FrameInfo.write(output, pixelStore.getFrame().getFrameInfo());
        pixelStore.writeBlocks(output);
    }
}
