/*
 * Base for pointers to primitive arrays, adding the element width in bytes that subclasses use to
 * compute getSize.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

public abstract class PointerToArray extends PointerToObject<Object> {
    protected PointerToArray(Object instance, int key, int offset) {
        super(instance, key, offset);
    }

    @Override
    public abstract long getSize();

    public abstract int getElementSize();
}
