/*
 * Wraps a non-null target with its key and offset, and rejects invalid values after the base
 * constructor has already stored them.
 */
package com.belvovio.editor.internal.c.a.e.internal.handles;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class ObjectHandle<T> extends Handle {
    public ObjectHandle(T target, int key, int offset) {
        super(target, key, offset);

        // Zero passes both of the later checks; only a negative key or offset throws.
        if (target == null) {
            throw new ArgumentNullException("data");
        }
        if (key < 0) {
            throw new ArgumentException("key should be positive");
        }
        if (offset < 0) {
            throw new ArgumentException("offset should be positive");
        }
    }
}
