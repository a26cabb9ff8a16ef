/*
 * Pointer to an int array whose size is counted in bytes, four per element.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

class PointerToIntArray extends PointerToArray {
    public PointerToIntArray(int[] instance, int key, int offset) {
        super(instance, key, offset);
    }

    public int[] getArray() {
        return (int[]) getData();
    }

    @Override
    public long getSize() {
        // Size ignores the offset: a 10-element array gives 40.
        return getArray().length * getElementSize();
    }

    @Override
    public int getElementSize() {
        return 4;
    }
}
