/*
 * Chooses the Pointer subtype from the runtime type of the data: byte, short, int and long arrays
 * get typed array pointers, and any other object gets a PointerToObject.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

class PointerFactory {
    public static Pointer create(Object data, int key, int offset) {
        // Null data or a negative key or offset yields an InvalidPointer instead of throwing.
        if (data == null || key < 0 || offset < 0) {
            return new InvalidPointer(key, offset);
        }
        if (data instanceof byte[]) {
            return new PointerToByteArray((byte[]) data, key, offset);
        }
        if (data instanceof short[]) {
            return new PointerToShortArray((short[]) data, key, offset);
        }
        if (data instanceof int[]) {
            return new PointerToIntArray((int[]) data, key, offset);
        }
        if (data instanceof long[]) {
            return new PointerToLongArray((long[]) data, key, offset);
        }
        return new PointerToObject<Object>(data, key, offset);
    }
}
