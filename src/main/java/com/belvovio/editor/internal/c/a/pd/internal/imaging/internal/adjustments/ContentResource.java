package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

/**
 * The 'infx' layer flag block (blend interior elements; PsdObjectFactory's default is false):
 * a 4-byte 8BIM block whose first byte holds the flag.
 */
public class ContentResource extends BooleanResource {
    public static final int TYPE_ID = 0x696e6678; // 'infx'

    public ContentResource(boolean value) {
        super(value);
    }

    /**
     * The data must be exactly 4 bytes; only the first is read.
     */
    public ContentResource(byte[] data) {
        super(data);
    }

    @Override
    public int getId() {
        return ContentResource.TYPE_ID;
    }
}
