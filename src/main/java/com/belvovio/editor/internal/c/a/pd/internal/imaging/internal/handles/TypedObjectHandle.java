package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class TypedObjectHandle<T> extends ObjectHandle {

    public TypedObjectHandle(T target, int key, int offset) {
        // The arguments are stored by the base constructor before they are checked. Zero is
        // accepted for both key and offset.
        super(target, key, offset);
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

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public T getValue() {
        return (T) getTarget();
    }

    /**
     * Returns length of the data the handle points to.
     *
     * @return The data length.
     */
    @Override
    public long getLength() {
        // A non-array target has no length to report, so 0 is returned.
        return 0;
    }
}
