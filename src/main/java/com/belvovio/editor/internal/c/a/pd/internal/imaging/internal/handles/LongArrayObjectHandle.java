/*
 * Handle over a long array: each element counts as 8 bytes, so 3 elements give length 24.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

class LongArrayObjectHandle extends TypedHandle<long[]> {

    public LongArrayObjectHandle(long[] target, int key, int offset) {
        super(target, key, offset);
    }

    @Override
    public int getElementSize() {
        return 8;
    }
}
