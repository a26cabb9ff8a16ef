package com.belvovio.editor.internal.c.a.pd.internal.filters;

/**
 * Undoes PNG row filtering. The input holds whole scanlines, each a filter-type byte (0 none,
 * 1 sub, 2 up, 3 average, 4 Paeth) followed by bytesPerRow data bytes; decode returns the data
 * bytes of all rows with the filters reversed and the type bytes dropped.
 */
public class PredictorDecoder {
    private final int bytesPerRow;
    // Distance to the corresponding byte of the previous pixel: whole bytes per pixel, at least 1.
    private final int bytesPerPixel;
    private byte[] lastRow;

    public PredictorDecoder(int bytesPerRow, int bitDepth, int channels) {
        this.bytesPerRow = bytesPerRow;
        this.bytesPerPixel = Math.max(1, (bitDepth * channels + 7) / 8);
    }

    public byte[] decode(byte[] data) {
        int stride = bytesPerRow + 1;
        int rows = data.length / stride;
        byte[] result = new byte[rows * bytesPerRow];
        for (int y = 0; y < rows; y++) {
            int type = data[y * stride] & 0xFF;
            int src = y * stride + 1;
            int dst = y * bytesPerRow;
            int prev = dst - bytesPerRow;
            for (int x = 0; x < bytesPerRow; x++) {
                int raw = data[src + x] & 0xFF;
                int left = x >= bytesPerPixel ? result[dst + x - bytesPerPixel] & 0xFF : 0;
                int up = y > 0 ? result[prev + x] & 0xFF : 0;
                int upLeft = y > 0 && x >= bytesPerPixel ? result[prev + x - bytesPerPixel] & 0xFF : 0;
                int value;
                switch (type) {
                    case 0:
                        value = raw;
                        break;
                    case 1:
                        value = raw + left;
                        break;
                    case 2:
                        value = raw + up;
                        break;
                    case 3:
                        value = raw + ((left + up) >> 1);
                        break;
                    case 4:
                        value = raw + paeth(left, up, upLeft);
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown PNG filter type " + type + ".");
                }
                result[dst + x] = (byte) value;
            }
        }
        return result;
    }

    /**
     * The data bytes of the last scanline that filterRow or unfilter reversed, or null before the
     * first.
     */
    public byte[] getLastRow() {
        return lastRow;
    }

    /**
     * Reverses in place the filter of the scanline at buffer[bytesPerRow + 1 ..] (type byte first),
     * against the already reversed scanline before it at buffer[0 ..]; row 0 has no previous row.
     */
    public void filterRow(byte[] buffer, int row) {
        int stride = bytesPerRow + 1;
        unfilterRow(buffer, stride, row > 0 ? buffer : null, 1, buffer, stride + 1);
        lastRow = java.util.Arrays.copyOfRange(buffer, stride + 1, stride + 1 + bytesPerRow);
    }

    /**
     * As decode, for the scanlines of data from start on, the first contextRows of which are
     * scanlines already reversed (their type byte is -1): they only serve as the previous row of the
     * next one and are not returned.
     */
    public byte[] unfilter(byte[] data, int contextRows, int start) {
        int stride = bytesPerRow + 1;
        int rows = (data.length - start) / stride - contextRows;
        byte[] result = new byte[Math.max(0, rows) * bytesPerRow];
        byte[] prev = contextRows > 0 ? data : null;
        int prevOffset = start + (contextRows - 1) * stride + 1;
        for (int y = 0; y < rows; y++) {
            int dst = y * bytesPerRow;
            unfilterRow(data, start + (contextRows + y) * stride, prev, prevOffset, result, dst);
            prev = result;
            prevOffset = dst;
        }
        if (rows > 0) {
            lastRow = java.util.Arrays.copyOfRange(result, (rows - 1) * bytesPerRow, rows * bytesPerRow);
        }
        return result;
    }

    /**
     * Reverses the filter of one scanline (type byte at data[src]) into result[dst ..], against
     * the previous row's data bytes at prev[prevOffset ..] (all zero when prev is null).
     */
    private void unfilterRow(byte[] data, int src, byte[] prev, int prevOffset, byte[] result, int dst) {
        int type = data[src] & 0xFF;
        for (int x = 0; x < bytesPerRow; x++) {
            int raw = data[src + 1 + x] & 0xFF;
            int left = x >= bytesPerPixel ? result[dst + x - bytesPerPixel] & 0xFF : 0;
            int up = prev != null ? prev[prevOffset + x] & 0xFF : 0;
            int upLeft = prev != null && x >= bytesPerPixel ? prev[prevOffset + x - bytesPerPixel] & 0xFF : 0;
            int value;
            switch (type) {
                case 0:
                    value = raw;
                    break;
                case 1:
                    value = raw + left;
                    break;
                case 2:
                    value = raw + up;
                    break;
                case 3:
                    value = raw + ((left + up) >> 1);
                    break;
                case 4:
                    value = raw + paeth(left, up, upLeft);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown PNG filter type " + type + ".");
            }
            result[dst + x] = (byte) value;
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
