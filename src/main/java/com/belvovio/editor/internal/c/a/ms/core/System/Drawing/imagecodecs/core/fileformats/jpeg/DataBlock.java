package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

/**
 * One 8x8 block of DCT coefficients, in natural (row by row) order.
 */
public class DataBlock {
    private final short[] data = new short[64];

    /**
     * The 64 coefficients; the array itself, so writes change the block.
     */
    public short[] getData() {
        return data;
    }

    public short get_Item(int index) {
        return data[index];
    }
}
