package com.belvovio.editor.internal.c.a.pd.internal.coding;

/**
 * Sizes of the JPEG DCT block (libjpeg's DCTSIZE and DCTSIZE2).
 */
public final class JpegConstants2 {
    /** The width and height of a DCT block in samples. */
    public static final int BLOCK_SIZE = 8;

    /** The samples of a DCT block (BLOCK_SIZE * BLOCK_SIZE). */
    public static final int BLOCK_AREA = BLOCK_SIZE * BLOCK_SIZE;

    private JpegConstants2() {
    }
}
