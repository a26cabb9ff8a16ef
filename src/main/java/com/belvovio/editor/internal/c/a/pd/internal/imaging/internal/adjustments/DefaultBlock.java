package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The 'clbl' layer flag block (blend clipped elements; PsdObjectFactory's default is true):
 * a 4-byte 8BIM block whose first byte holds the flag.
 */
public class DefaultBlock extends BooleanResource {
    public static final int TYPE_ID = 0x636c626c; // 'clbl'

    public DefaultBlock(boolean value) {
        super(value);
    }

    /**
     * The data must be exactly 4 bytes; only the first is read.
     */
    public DefaultBlock(byte[] data) {
        super(data);
    }

    @Override
    public int getId() {
        return DefaultBlock.TYPE_ID;
    }
}
