/*
 * Turns decoded run lengths into a 1-bit-per-pixel image of a rectangular window. A run decoder
 * drives it through RunCursor: startRow jumps to a row and fills the skipped rows with one value,
 * emitRun writes the part of each run inside the window's columns, and nextRow resets the per-row
 * run record. decodeRegion allocates the packed output for one window. When the decoder already
 * stands on the window's top row, it also replays the runs recorded for that row. Bits go
 * lowest-first within a byte, and each packed row is padded to whole bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public class PackedLineDecoder extends RunState implements RunCursor {

    private final int top;
    private final int left;
    private final int right;
    private final int width;
    private final boolean inverted;
    private int row;
    private int column;
    /**
     * Color type 0 or 1 that fillToTarget writes for skipped rows; startRow sets it.
     */
    private int currentValue;
    private byte[] data;
    private final Rectangle2 bounds = new Rectangle2();
    /**
     * Bit offset into data of the next pixel, counting padding bits.
     */
    private int bitPos;
    /**
     * Bit offset just past the window's last pixel; writing stops there.
     */
    private int totalBits;
    private int targetRow;

    public PackedLineDecoder(Rectangle2 sourceRectangle, int width, int row, boolean inverted) {
        super(width, inverted);

        this.width = width;
        top = sourceRectangle.getTop();
        left = sourceRectangle.getLeft();
        right = sourceRectangle.getRight();
        this.row = row;
        this.inverted = inverted;
        currentValue = 0;
    }

    @Override
    public final boolean isAtRowStart() {
        return column == 0;
    }

    @Override
    public final boolean isLineEnd() {
        return column >= width;
    }

    @Override
    public final int getRow() {
        return row;
    }

    @Override
    public final boolean hasMoreOutput() {
        return (bitPos < totalBits);
    }

    public final byte[] decodeRegion(Rectangle2 region) {

        int rowSize = (region.getWidth() + 7) / 8;
        data = (byte[]) AllocatorFactory.getAllocator(2).allocateSingleArray(byte.class, (long) rowSize * region.getHeight());
        // Example: a window 10 wide and 3 high gives rowSize 2 bytes and 16*2 + 10 = 42 bits, so
        // the last row's padding is never counted.
        totalBits = (rowSize * 8) * (region.getHeight() - 1) + region.getWidth();
        region.CloneTo(bounds);
        bitPos = 0;
        fillToTarget();
        // Nothing is replayed unless the decoder stands on the window's top row, past its left
        // edge.
        if (row != region.getTop() || column <= region.getLeft()) {
            return data;
        }

        // replay the runs already collected for the current row
        int x = region.getLeft();
        // The locals left and colorIndex shadow the fields. Runs alternate color starting from
        // index 0, and the loop ends once the summed run lengths reach column, the point decoding
        // has got to.
        int colorIndex = 0;
        int left = 0;
        int remaining = totalBits - bitPos;
        int right;
        for (int offset = 0, i = 0; i < runLengths.length; i++) {
            int runLength = runLengths[i];
            right = left + runLength;
            if (runLength > 0 && right > x) {
                int count = ExtendedMath.min(right - x, remaining);
                for (int j = 0; j < count; j++) {
                    writeBit(colorIndex);
                    advanceBit();
                }
                remaining -= count;
                if (remaining <= 0) {
                    break;
                }
                x = right;
            }
            colorIndex = toggle(colorIndex);
            left = right;
            offset += runLength;
            if (offset == column) {
                break;
            }
        }
        return data;
    }

    @Override
    public final void nextRow() {
        row++;
        column = 0;
        colorIndex = 0;
        runLengths = new int[runLengths.length];
        runIndex = 0;
    }

    @Override
    public final void startRow(int row, int pixel) {
        // Adds the columns between column and width to the open run before jumping to another row.
        runLengths[runIndex] += width - column;
        // Maps the pixel to a color type: 0 when it equals colorValues[0], otherwise 1.
        currentValue = (pixel == colorValues[0]) ? 0 : 1;
        this.targetRow = row;
        fillToTarget();
    }

    @Override
    public final void emitRun(int runLength) {
        // The recorded run is capped at the columns left in the row, while column below advances
        // by the full length.
        runLengths[runIndex] += ExtendedMath.min(runLength, width - column);
        if (runLength > 0) {
            if (row >= top) {
                // Example: column 5, run 10 and window columns 8 to 12 give pos min(15, 12) = 12
                // and length 12 - 8 = 4 bits. A run wholly outside the window gives a length of
                // zero or less and writes nothing.
                int pos = ExtendedMath.min(runLength + column, right);
                int length = pos - ExtendedMath.max(column, left);
                int count = ExtendedMath.min(totalBits - bitPos, length);
                if (count > 0) {
                    int endIndex = bitPos + count;
                    while (bitPos < endIndex) {
                        writeBit(colorIndex);
                        advanceBit();
                    }
                }
            }
            column += runLength;
        }
    }

    private void fillToTarget() {
        // Converts targetRow into a pixel count from the window top, taking right - left as the
        // row width. It writes currentValue up to that count, capped at totalBits, then recomputes
        // row and column from bitPos.
        if (row < targetRow) {
            int windowTop = bounds.getTop();
            int relTop = (targetRow - windowTop) * (right - left);
            int count = ExtendedMath.min(relTop - bitPos, totalBits - bitPos);
            for (int i = 0; i < count; i++) {
                writeBit(currentValue);
                advanceBit();
            }
            row = bitPos / (right - left) + windowTop;
            column = (bitPos % (right - left)) + bounds.getLeft();
            // Landing exactly on the start of the target row is recorded as the end of the row
            // before it, so the following nextRow call brings row to targetRow with column 0.
            if (column == 0 && targetRow == row) {
                row--;
                column = width;
                currentValue = 0;
            }
        }
    }

    // skips the padding bits at the end of each packed row
    private void advanceBit() {
        bitPos++;
        // Bits per packed row. Example: 10 pixels per row give 16 bits, so bitPos 10 jumps to 16.
        int rowSize = (data.length / bounds.getHeight()) * 8;
        if ((bitPos % rowSize) >= bounds.getWidth()) {
            bitPos = (bitPos / rowSize + 1) * rowSize;
        }
    }

    private void writeBit(int type) {
        // With inverted set, type 0 sets the bit; otherwise any positive type sets it.
        int value = inverted ? ((type == 0) ? 1 : 0) : ((type > 0) ? 1 : 0);
        int byteIndex = bitPos / 8;
        // Example: bitPos 13 lands in byte 1 at bit 5, counted from the low end.
        int bitIndex = bitPos % 8;
        if (value != 0) {
            data[byteIndex] = (byte) ((data[byteIndex] & 0xFF)
                    | ((byte) (1 << bitIndex) & 0xFF));
        } else {
            data[byteIndex] = (byte) ((data[byteIndex] & 0xFF)
                    & ((byte) (~(1 << bitIndex)) & 0xFF));
        }
    }

}
