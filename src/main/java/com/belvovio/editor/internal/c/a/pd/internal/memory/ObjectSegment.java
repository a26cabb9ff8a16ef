package com.belvovio.editor.internal.c.a.pd.internal.memory;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

/**
 * Segment of other object types.
 */
class ObjectSegment<T> extends Segment {

    public ObjectSegment(T data, int key, int offset) {
        // The checks run after super(), but a failed check still throws, so no instance with null
        // data or a negative key or offset is returned. Zero is accepted for both key and offset.
        super(data, key, offset);
        if (data == null) {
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
     * Gets object of the segment.
     *
     * @return Object of the segment.
     */
    public T getObject() {
        return (T) this.getData();
    }

    /**
     * Gets length of the segment.
     *
     * @return Length of the segment.
     */
    @Override
    public long getLength() {
        // A plain object has no element count, so its length is always 0.
        return 0;
    }
}
