/*
 * Handle over a byte array: each element counts as 1 byte, so its length equals the element count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

class ByteArrayObjectHandle extends TypedHandle<byte[]> {

    public ByteArrayObjectHandle(byte[] target, int key, int offset) {
        super(target, key, offset);
    }

    @Override
    public int getElementSize() {
        return 1;
    }
}
