/*
 * Pointer to a long array whose size is counted in bytes, eight per element.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

class PointerToLongArray extends PointerToArray {
    public PointerToLongArray(long[] instance, int key, int offset) {
        super(instance, key, offset);
    }

    public long[] getArray() {
        return (long[]) getData();
    }

    @Override
    public long getSize() {
        // Size ignores the offset: a 10-element array gives 80.
        return getArray().length * getElementSize();
    }

    @Override
    public int getElementSize() {
        return 8;
    }
}
