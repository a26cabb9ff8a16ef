package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The 'knko' layer flag block (knockout; PsdObjectFactory's default is false):
 * a 4-byte 8BIM block whose first byte holds the flag.
 */
public class ContextBlock extends BooleanResource {
    public static final int TYPE_ID = 0x6b6e6b6f; // 'knko'

    public ContextBlock(boolean value) {
        super(value);
    }

    /**
     * The data must be exactly 4 bytes; only the first is read.
     */
    public ContextBlock(byte[] data) {
        super(data);
    }

    @Override
    public int getId() {
        return ContextBlock.TYPE_ID;
    }
}
