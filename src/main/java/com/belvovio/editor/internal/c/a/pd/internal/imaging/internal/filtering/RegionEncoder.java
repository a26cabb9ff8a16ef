package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filtering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RegionProcessor;

/**
 * The PNG row filter stage of one image (or one interlace pass): each row of rowLength bytes is
 * turned into its filter-type byte followed by the filtered bytes (PNG specification, section 9),
 * against the previous raw row of the same image. Filter types 0 to 4 are None, Sub, Up, Average
 * and Paeth; 5 (adaptive) picks, per row, the filter with the smallest sum of absolute filtered
 * values. process filters whole regions and hands them to the sink; encode filters one row for a
 * caller that passes it on itself.
 */
public class RegionEncoder implements RegionProcessor {
    private final RegionProcessor sink;
    private final int rowLength;
    private final int bytesPerPixel;
    private final int filterType;
    // The previous row as given (unfiltered); zeros before the first row.
    private final byte[] previousRow;

    /**
     * @param height the number of rows of the image; filtering itself does not need it, as each
     *               image or pass gets its own encoder.
     */
    public RegionEncoder(RegionProcessor sink, int rowLength, int height, int bytesPerPixel, int filterType) {
        this.sink = sink;
        this.rowLength = rowLength;
        this.bytesPerPixel = Math.max(1, bytesPerPixel);
        this.filterType = filterType;
        this.previousRow = new byte[rowLength];
    }

    /**
     * Filters the row of rowLength bytes at offset and returns the filter-type byte followed by
     * the filtered row; the row becomes the previous row of the next call.
     */
    public byte[] encode(byte[] row, int offset) {
        byte[] result = new byte[rowLength + 1];
        encodeRow(row, offset, result, 0);
        return result;
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 stride, Point2 origin) {
        int rows = block.getHeight();
        byte[] filtered = new byte[rows * (rowLength + 1)];
        for (int y = 0; y < rows; y++) {
            encodeRow(data, y * rowLength, filtered, y * (rowLength + 1));
        }
        sink.process(block, filtered, stride, origin);
    }

    @Override
    public void process(Rectangle2 block, byte[] data, Point2 stride, Point2 origin, ImageLoadOptions loadOptions) {
        process(block, data, stride, origin);
    }

    private void encodeRow(byte[] row, int offset, byte[] output, int outputOffset) {
        int type = filterType;
        if (type < 0 || type > 4) {
            type = chooseFilter(row, offset);
        }
        output[outputOffset] = (byte) type;
        for (int i = 0; i < rowLength; i++) {
            output[outputOffset + 1 + i] = (byte) filter(type, row, offset, i);
        }
        System.arraycopy(row, offset, previousRow, 0, rowLength);
    }

    // The filter with the smallest sum of the filtered bytes taken as signed values.
    private int chooseFilter(byte[] row, int offset) {
        int best = 0;
        long bestSum = Long.MAX_VALUE;
        for (int type = 0; type <= 4; type++) {
            long sum = 0;
            for (int i = 0; i < rowLength && sum < bestSum; i++) {
                sum += Math.abs((byte) filter(type, row, offset, i));
            }
            if (sum < bestSum) {
                bestSum = sum;
                best = type;
            }
        }
        return best;
    }

    private int filter(int type, byte[] row, int offset, int i) {
        int x = row[offset + i] & 0xFF;
        int a = i >= bytesPerPixel ? row[offset + i - bytesPerPixel] & 0xFF : 0;
        int b = previousRow[i] & 0xFF;
        int c = i >= bytesPerPixel ? previousRow[i - bytesPerPixel] & 0xFF : 0;
        switch (type) {
            case 1:
                return x - a;
            case 2:
                return x - b;
            case 3:
                return x - ((a + b) >> 1);
            case 4:
                return x - paeth(a, b, c);
            default:
                return x;
        }
    }

    private static int paeth(int a, int b, int c) {
        int p = a + b - c;
        int pa = Math.abs(p - a);
        int pb = Math.abs(p - b);
        int pc = Math.abs(p - c);
        if (pa <= pb && pa <= pc) {
            return a;
        }
        return pb <= pc ? b : c;
    }
}
