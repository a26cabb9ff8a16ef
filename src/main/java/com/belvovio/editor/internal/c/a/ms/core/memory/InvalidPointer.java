/*
 * Pointer for null data or a negative key or offset; it holds one shared placeholder object and
 * reports size 0.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

class InvalidPointer extends Pointer {
    private final static Object object = new Object();

    public InvalidPointer(int key, int offset) {
        super(object, key, offset);
    }

    @Override
    public long getSize() {
        return 0;
    }
}
