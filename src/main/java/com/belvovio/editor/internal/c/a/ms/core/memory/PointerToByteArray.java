/*
 * Pointer to a byte array whose size is the array length in bytes, one byte per element.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

class PointerToByteArray extends PointerToArray {
    public PointerToByteArray(byte[] instance, int key, int offset) {
        super(instance, key, offset);
    }

    public byte[] getArray() {
        return (byte[]) getData();
    }

    @Override
    public long getSize() {
        // Size ignores the offset: a 10-element array gives 10.
        return getArray().length * getElementSize();
    }

    @Override
    public int getElementSize() {
        return 1;
    }
}
