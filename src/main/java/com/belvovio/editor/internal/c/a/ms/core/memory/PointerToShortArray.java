/*
 * Pointer to a short array whose size is counted in bytes, two per element.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

class PointerToShortArray extends PointerToArray {
    public PointerToShortArray(short[] instance, int key, int offset) {
        super(instance, key, offset);
    }

    public short[] getArray() {
        return (short[])getData();
    }

    @Override
    public long getSize() {
        // Size ignores the offset: a 10-element array gives 20.
        return getArray().length * getElementSize();
    }

    @Override
    public int getElementSize() {
        return 2;
    }
}
