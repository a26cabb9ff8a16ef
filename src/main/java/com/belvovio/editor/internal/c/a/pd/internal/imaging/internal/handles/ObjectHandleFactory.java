/*
 * Chooses the concrete handle class for a target by its runtime type. Arrays of byte, short, int
 * and long get dedicated handles, and any other object gets a typed handle.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

class ObjectHandleFactory {
    public static ObjectHandle create(Object target, int key, int offset) {
        // This check comes first because TypedObjectHandle throws on a null target or a negative
        // key or offset. A stale id from fromPackedKey yields an empty handle.
        if (target == null || key < 0 || offset < 0) {
            return new EmptyObjectHandle(key, offset);
        } else if (target instanceof byte[]) {
            return new ByteArrayObjectHandle((byte[])target, key, offset);
        } else if (target instanceof short[]) {
            return new ShortArrayObjectHandle((short[])target, key, offset);
        } else if (target instanceof int[]) {
            return new IntArrayObjectHandle((int[])target, key, offset);
        } else if (target instanceof long[]) {
            return new LongArrayObjectHandle((long[])target, key, offset);
        } else {
            return new TypedObjectHandle<Object>(target, key, offset);
        }
    }
}
