/*
 * Picks the Handle subclass for a target. A null target or a negative key or offset gives a
 * NullHandle, each of the four primitive array types gets its own array handle, and anything else
 * gets an ObjectHandle.
 */
package com.belvovio.editor.internal.c.a.e.internal.handles;

class HandleFactory {
    public static Handle create(Object target, int key, int offset) {
        // Missing target or negative key/offset yields a placeholder handle
        if (target == null || key < 0 || offset < 0) {
            return new NullHandle(key, offset);
        }

        if (target instanceof byte[]) {
            return new ByteArrayHandle((byte[]) target, key, offset);
        }

        if (target instanceof short[]) {
            return new ShortArrayHandle((short[]) target, key, offset);
        }

        if (target instanceof int[]) {
            return new IntArrayHandle((int[]) target, key, offset);
        }

        if (target instanceof long[]) {
            return new LongArrayHandle((long[]) target, key, offset);
        }

        // Values that reach here are non-null with a non-negative key and offset, so
        // ObjectHandle's checks do not throw; Object[] and other arrays also land here.
        return new ObjectHandle<Object>(target, key, offset);
    }
}
