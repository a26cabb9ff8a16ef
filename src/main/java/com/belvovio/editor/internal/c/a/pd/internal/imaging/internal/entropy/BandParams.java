package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy;

/**
 * The first row (bucket) of a wavelet band inside a block, and its number of rows.
 */
final class BandParams {
    private final int offset;
    private final int count;

    BandParams(int offset, int count) {
        this.offset = offset;
        this.count = count;
    }

    public int getOffset() {
        return this.offset;
    }

    public int getCount() {
        return this.count;
    }
}
