package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy;

/**
 * The wavelet coefficients of one colour component of an IW44 layer, in blocks of 32x32 over the
 * image rounded up to whole blocks, and the inverse wavelet transform that turns them back into
 * samples.
 */
public final class CoefficientMap {
    /** Column and row inside a block of each of the 1024 coefficients, in band order. */
    private static final int[] ZIGZAG_X = new int[1024];
    private static final int[] ZIGZAG_Y = new int[1024];

    static {
        // The bits of the coefficient number alternate between the column and the row, coarsest
        // first: bit 0 is column 16, bit 1 row 16, bit 2 column 8 ... bit 9 row 1.
        for (int i = 0; i < 1024; i++) {
            int x = 0;
            int y = 0;
            for (int bit = 0; bit < 5; bit++) {
                x |= ((i >> (2 * bit)) & 1) << (4 - bit);
                y |= ((i >> (2 * bit + 1)) & 1) << (4 - bit);
            }
            ZIGZAG_X[i] = x;
            ZIGZAG_Y[i] = y;
        }
    }

    private final int width;
    private final int height;
    private final int blockWidth;
    private final int blockHeight;
    private final CoefficientRows[] blocks;

    public CoefficientMap(int width, int height) {
        this.width = width;
        this.height = height;
        this.blockWidth = (width + 31) & ~31;
        this.blockHeight = (height + 31) & ~31;
        this.blocks = new CoefficientRows[(this.blockWidth / 32) * (this.blockHeight / 32)];
        for (int i = 0; i < this.blocks.length; i++) {
            this.blocks[i] = new CoefficientRows();
        }
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public int getBlockCount() {
        return this.blocks.length;
    }

    CoefficientRows[] getBlocks() {
        return this.blocks;
    }

    /**
     * Rebuilds the samples at 1/subsample of the full size (subsample 1, 2, 4, 8, 16 or 32): a plane
     * of ceil(width / subsample) x ceil(height / subsample) signed values, coded row 0 first. With
     * halfResolution (the chroma of some layers) and subsample 1, the samples are rebuilt at half
     * size and each is repeated over 2x2 pixels.
     */
    public byte[] reconstruct(int subsample, boolean halfResolution) {
        int stride = this.blockWidth;
        short[] data = new short[this.blockWidth * this.blockHeight];
        int blocksPerRow = this.blockWidth / 32;
        for (int b = 0; b < this.blocks.length; b++) {
            int origin = (b / blocksPerRow) * 32 * stride + (b % blocksPerRow) * 32;
            CoefficientRows block = this.blocks[b];
            for (int n = 0; n < 64; n++) {
                short[] row = block.getRow(n);
                if (row == null) {
                    continue;
                }
                for (int k = 0; k < 16; k++) {
                    int index = (n << 4) | k;
                    data[origin + ZIGZAG_Y[index] * stride + ZIGZAG_X[index]] = row[k];
                }
            }
        }
        int last = (halfResolution && subsample == 1) ? 2 : subsample;
        for (int scale = 16; scale >= last; scale >>= 1) {
            // Columns first, then rows: the reverse of the forward transform.
            int rows = (this.height - 1) / scale + 1;
            for (int x = 0; x < this.width; x += scale) {
                inverseLift(data, x, scale * stride, rows);
            }
            int columns = (this.width - 1) / scale + 1;
            for (int y = 0; y < this.height; y += scale) {
                inverseLift(data, y * stride, scale, columns);
            }
        }
        int outWidth = (this.width + subsample - 1) / subsample;
        int outHeight = (this.height + subsample - 1) / subsample;
        byte[] result = new byte[outWidth * outHeight];
        int mask = (last > subsample) ? ~1 : ~0;
        for (int y = 0; y < outHeight; y++) {
            for (int x = 0; x < outWidth; x++) {
                int value = (data[((y * subsample) & mask) * stride + ((x * subsample) & mask)] + 32) >> 6;
                result[y * outWidth + x] = (byte) Math.max(-128, Math.min(127, value));
            }
        }
        return result;
    }

    /**
     * Undoes one level of the lifting transform along a line of count samples, step apart: first
     * the update of the even samples, then the prediction of the odd ones from the four nearest
     * even samples (two at the ends).
     */
    private static void inverseLift(short[] data, int start, int step, int count) {
        for (int y = 0; y - 3 < count; y += 2) {
            if (y < count) {
                int a = sample(data, start, step, count, y - 1) + sample(data, start, step, count, y + 1);
                int b = sample(data, start, step, count, y - 3) + sample(data, start, step, count, y + 3);
                int at = start + y * step;
                data[at] = (short) (data[at] - ((((a << 3) + a - b) + 16) >> 5));
            }
            int r = y - 3;
            if (r >= 1 && r < count) {
                int at = start + r * step;
                if (r >= 3 && r + 3 < count) {
                    int a = data[at - step] + data[at + step];
                    int b = data[at - 3 * step] + data[at + 3 * step];
                    data[at] = (short) (data[at] + ((((a << 3) + a - b) + 8) >> 4));
                } else {
                    int next = (r + 1 < count) ? data[at + step] : data[at - step];
                    data[at] = (short) (data[at] + ((data[at - step] + next + 1) >> 1));
                }
            }
        }
    }

    private static int sample(short[] data, int start, int step, int count, int index) {
        return (index < 0 || index >= count) ? 0 : data[start + index * step];
    }
}
