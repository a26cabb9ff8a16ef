package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.predict;

/**
 * The dequantization factors of one segment: DC then AC factor of the luma blocks (Y1), the
 * second-order luma DC block (Y2) and the chroma blocks.
 */
final class DequantFactors {
    private final short[] y1 = new short[2];
    private final short[] y2 = new short[2];
    private final short[] uv = new short[2];

    short[] getY1() {
        return y1;
    }

    short[] getY2() {
        return y2;
    }

    short[] getUv() {
        return uv;
    }
}
