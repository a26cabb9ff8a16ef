package com.belvovio.editor.internal.bundled.imaging.core.internal.curves2;

import com.belvovio.editor.internal.c.a.i.internal.curves2.BooleanResource;

/**
 * The 'knko' layer flag block (knockout): a 4-byte 8BIM block whose first byte holds the flag.
 */
public class PairBlockResource extends BooleanResource {
    public static final int TYPE_ID = 0x6b6e6b6f; // 'knko'

    public PairBlockResource(boolean value) {
        super(value);
    }

    /**
     * The data must be exactly 4 bytes; only the first is read.
     */
    public PairBlockResource(byte[] data) {
        super(data);
    }

    @Override
    public int getId() {
        return PairBlockResource.TYPE_ID;
    }
}
