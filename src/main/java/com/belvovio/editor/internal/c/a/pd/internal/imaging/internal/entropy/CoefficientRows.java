package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entropy;

/**
 * The coefficients of one 32x32 block of a wavelet layer: 64 rows (buckets) of 16 coefficients in
 * the band order of the format. A row is created on its first nonzero coefficient; a missing row
 * reads as all zeros.
 */
final class CoefficientRows {
    private final short[][] rows = new short[64][];

    public short[] getRow(int index) {
        return this.rows[index];
    }

    public short[] createRow(int index) {
        if (this.rows[index] == null) {
            this.rows[index] = new short[16];
        }
        return this.rows[index];
    }
}
