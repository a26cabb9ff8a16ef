/*
 * Handle over a short array: each element counts as 2 bytes, so 5 elements give length 10.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

class ShortArrayObjectHandle extends TypedHandle<short[]> {

    public ShortArrayObjectHandle(short[] target, int key, int offset) {
        super(target, key, offset);
    }

    @Override
    public int getElementSize() {
        return 2;
    }
}
