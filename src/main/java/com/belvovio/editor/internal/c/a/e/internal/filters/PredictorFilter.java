/*
 * Filters rows of raw image bytes before passing them down a RowWriter chain. encodeRow reads data
 * as consecutive rows of rowBytes bytes and turns each into a buffer of rowBytes + 1 bytes. The
 * first byte tags the filter used (0 none, 1 sub, 2 up, 3 average, 4 Paeth) and the residuals
 * follow; each buffer is forwarded as a one-row rectangle. The predictor field picks a fixed
 * filter or, with 5, the cheapest of all five for each row. Each filter reads the current and
 * previous rows from the same array, and "left" means bytesPerPixel bytes earlier.
 */
package com.belvovio.editor.internal.c.a.e.internal.filters;

import com.belvovio.editor.internal.imaging.Point2;
import com.belvovio.editor.internal.imaging.Rectangle2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;

public class PredictorFilter implements RowWriter {

    private final RowWriter next;
    private final int rowBytes;
    private final int rowCount;
    /**
     * Distance back to the matching byte of the previous pixel, e.g. 3 for 8-bit RGB.
     */
    private final int bytesPerPixel;
    /**
     * Not checked here; a value outside 0 to 5 fails only in applyFilter, once a row is actually
     * filtered.
     */
    private final int predictor;

    public PredictorFilter(RowWriter next, int rowBytes, int rowCount, int bytesPerPixel, int predictor) {
        this.next = next;
        this.rowBytes = rowBytes;
        this.rowCount = rowCount;
        this.bytesPerPixel = bytesPerPixel;
        this.predictor = predictor;
    }

    @Override
    public void encodeRow(Rectangle2 ROI, byte[] data, Point2 palette, Point2 colorShift) {
        // When the ROI height differs from rowCount, row 0 is always sent unfiltered and only
        // later rows use the predictor. Because row 0 is emitted before the loop, this branch
        // forwards a row even for a zero-height ROI.
        if (this.rowCount != ROI.getHeight()) {
            byte[] buf = this.noneFilter(data, 0);
            // Each call gets fresh copy() results of palette and colorShift, and the rectangle is
            // rowBytes wide even though buf holds rowBytes + 1 bytes.
            this.next.encodeRow(new Rectangle2(0, 0, rowBytes, 1), buf, palette.copy(), colorShift.copy());
            for (int i = 1; i < ROI.getHeight(); i++) {
                buf = applyFilter(data, i);
                this.next.encodeRow(new Rectangle2(0, i, rowBytes, 1), buf, palette.copy(), colorShift.copy());
            }
        } else {
            for (int i = 0; i < ROI.getHeight(); i++) {
                byte[] buf = applyFilter(data, i);
                this.next.encodeRow(new Rectangle2(0, i, rowBytes, 1), buf, palette.copy(), colorShift.copy());
            }
        }
    }

    // Picks the filtered row whose unsigned byte sum is the smallest.
    private byte[] selectBest(byte[] buf, int row) {
        byte[][] buffers = new byte[4 + 1][];
        buffers[0] = noneFilter(buf, row);
        buffers[0 + 1] = subFilter(buf, row);
        buffers[0 + 2] = upFilter(buf, row);
        buffers[0 + 3] = averageFilter(buf, row);

        buffers[0 + 4] = paethFilter(buf, row);

        // Index 0 of each buffer is the filter tag and is skipped; bytes are summed as unsigned,
        // so a residual of -1 counts as 255.
        int minSum = 0;
        int index = 0;
        for (int i = 1; i < buffers[0].length; i++) {
            minSum += buffers[0][i] & 0xff;
        }
        for (int i = 1; i < buffers.length; i++) {
            int currentSum = 0;
            for (int j = 1; j < buffers[i].length; j++) {
                currentSum += buffers[i][j] & 0xff;
            }
            // Strict < keeps the earliest buffer on ties, so none wins at equal cost; e.g. sums of
            // 500, 300, 300, 410 and 320 choose sub.
            if (currentSum < minSum) {
                minSum = currentSum;
                index = i;
            }
        }

        return buffers[index];
    }

    private byte[] averageFilter(byte[] buf, int row) {
        final int rowBytes = this.rowBytes;
        final int bytesPerPixel = this.bytesPerPixel;
        byte[] newBuf = new byte[rowBytes + 1];
        newBuf[0] = (byte) 3;
        if (row == 0) {
            System.arraycopy(buf, 0, newBuf, 1, bytesPerPixel);
            for (int i = bytesPerPixel; i < rowBytes; i++) {
                // Division binds before subtraction, so this is current - left/2 with integer
                // flooring; the byte cast keeps the low 8 bits.
                newBuf[i + 1] = (byte) ((buf[i] & 0xff) - ((buf[i - bytesPerPixel] & 0xff)) / 2);
            }
        } else {
            for (int i = 0; i < bytesPerPixel; i++) {
                newBuf[i + 1] = (byte) ((buf[row * rowBytes + i] & 0xff)
                        - ((buf[(row - 1) * rowBytes + i] & 0xff)) / 2);
            }
            for (int i = bytesPerPixel; i < rowBytes; i++) {
                // For current 100, left 50 and up 30 the mean is 40 and the residual is 60.
                newBuf[i + 1] = (byte) ((buf[row * rowBytes + i] & 0xff)
                        - (((buf[row * rowBytes + i - bytesPerPixel] & 0xff)
                                + (buf[(row - 1) * rowBytes + i] & 0xff)) / 2));
            }
        }
        return newBuf;
    }

    private byte[] applyFilter(byte[] buf, int row) {
        switch (this.predictor) {
            case 0:
                return noneFilter(buf, row);
            case 1:
                return subFilter(buf, row);
            case 2:
                return upFilter(buf, row);
            case 3:
                return averageFilter(buf, row);
            case 4:
                return paethFilter(buf, row);
            case 5:
                return selectBest(buf, row);
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    private byte[] noneFilter(byte[] buf, int row) {
        byte[] newBuf = new byte[rowBytes + 1];
        // data must hold at least (row + 1) × rowBytes bytes, or System.arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(buf, rowBytes * row, newBuf, 1, rowBytes);
        newBuf[0] = (byte) 0;
        return newBuf;
    }

    private byte[] paethFilter(byte[] buf, int row) {
        final int rowBytes = this.rowBytes;
        final int bytesPerPixel = this.bytesPerPixel;

        byte[] newBuf = new byte[rowBytes + 1];
        newBuf[0] = (byte) 4;

        if (row == 0) {
            for (int i = 0; i < bytesPerPixel; i++) {
                // predict(0, 0, 0) is 0, so the first pixel's bytes in row 0 are copied unchanged.
                newBuf[i + 1] = (byte) ((buf[i] & 0xff)
                        - (PaethPredictor.predict((byte) 0, (byte) 0, (byte) 0) & 0xff));
            }
            for (int i = bytesPerPixel; i < rowBytes; i++) {
                byte left = buf[row * rowBytes + i - bytesPerPixel];
                // With up and up_left both 0, predict returns left, so row 0 here matches the sub
                // filter.
                newBuf[i + 1] = (byte) ((buf[i] & 0xff)
                        - (PaethPredictor.predict(left, (byte) 0, (byte) 0) & 0xff));
            }
        } else {
            for (int i = 0; i < bytesPerPixel; i++) {
                byte up = buf[(row - 1) * rowBytes + i];
                // With left and up_left both 0, predict returns up, so the first pixel's bytes in
                // later rows match the up filter.
                newBuf[i + 1] = (byte) ((buf[row * rowBytes + i] & 0xff)
                        - (PaethPredictor.predict((byte) 0, up, (byte) 0) & 0xff));
            }
            for (int j = bytesPerPixel; j < rowBytes; j++) {
                byte left = buf[row * rowBytes + j - bytesPerPixel];
                byte up = buf[(row - 1) * rowBytes + j];
                byte up_left_ = buf[(row - 1) * rowBytes + j - bytesPerPixel];

                newBuf[j + 1] = (byte) ((buf[row * rowBytes + j] & 0xff)
                        - (PaethPredictor.predict(left, up, up_left_) & 0xff));
            }
        }
        return newBuf;
    }

    private byte[] subFilter(byte[] buf, int row) {
        final int rowBytes = this.rowBytes;
        final int bytesPerPixel = this.bytesPerPixel;
        byte[] newBuf = new byte[rowBytes + 1];
        for (int i = 0; i < bytesPerPixel; i++) {
            newBuf[i + 1] = buf[rowBytes * row + i];
        }
        for (int i = bytesPerPixel; i < rowBytes; i++) {
            // Residuals wrap modulo 256: current 10 minus left 200 is -190, stored as 66.
            newBuf[i + 1] = (byte) ((buf[rowBytes * row + i] & 0xff)
                    - (buf[rowBytes * row + i - bytesPerPixel] & 0xff));
        }
        newBuf[0] = (byte) 1;
        return newBuf;
    }

    private byte[] upFilter(byte[] buf, int row) {
        final int rowBytes = this.rowBytes;
        byte[] newBuf = new byte[rowBytes + 1];
        newBuf[0] = (byte) 2;
        // Row 0 has no row above, so it is copied raw; otherwise each byte subtracts the byte
        // rowBytes earlier.
        if (row != 0) {
            for (int i = 0; i < rowBytes; i++) {
                newBuf[i + 1] = (byte) ((buf[i + rowBytes * row] & 0xff)
                        - (buf[i + rowBytes * (row - 1)] & 0xff));
            }

        } else {
            System.arraycopy(buf, (rowBytes) * row, newBuf, 1, rowBytes);
        }
        return newBuf;
    }

}
