/*
 * Pointer to an arbitrary object, exposed through the type parameter; its size is reported as 0.
 */
package com.belvovio.editor.internal.c.a.ms.core.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class PointerToObject<T> extends Pointer {
    public PointerToObject(T instance, int key, int offset) {
        super(instance, key, offset);
        // Null data or a negative key or offset raises an argument exception here; PointerFactory
        // sends those cases to InvalidPointer before this constructor is reached.
        if (instance == null)
            throw new ArgumentNullException("data");
        if (key < 0)
            throw new ArgumentException("key should be positive");
        if (offset < 0)
            throw new ArgumentException("offset should be positive");
    }

    @SuppressWarnings("unchecked")
    public T getInstance() {
        // The cast is unchecked, so a wrong T fails only where the result is used.
        return (T)getData();
    }

    @Override
    public long getSize() {
        return 0;
    }
}
