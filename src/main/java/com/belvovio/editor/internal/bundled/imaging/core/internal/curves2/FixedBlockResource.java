package com.belvovio.editor.internal.bundled.imaging.core.internal.curves2;

import com.belvovio.editor.internal.c.a.i.internal.curves2.BooleanResource;

/**
 * The 'infx' layer flag block (blend interior elements): a 4-byte 8BIM block whose first byte holds the flag.
 */
public class FixedBlockResource extends BooleanResource {
    public static final int TYPE_ID = 0x696e6678; // 'infx'

    public FixedBlockResource(boolean value) {
        super(value);
    }

    /**
     * The data must be exactly 4 bytes; only the first is read.
     */
    public FixedBlockResource(byte[] data) {
        super(data);
    }

    @Override
    public int getId() {
        return FixedBlockResource.TYPE_ID;
    }
}
