/*
 * Handle over an int array: each element counts as 4 bytes, so 10 elements give length 40.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

class IntArrayObjectHandle extends TypedHandle<int[]> {

    public IntArrayObjectHandle(int[] target, int key, int offset) {
        super(target, key, offset);
    }

    @Override
    public int getElementSize() {
        return 4;
    }
}
