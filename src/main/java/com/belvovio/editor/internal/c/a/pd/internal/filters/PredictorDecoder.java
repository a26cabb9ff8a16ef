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
