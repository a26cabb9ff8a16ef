/*
 * Segment over any non-null object that rejects null data and a negative key or offset with
 * exceptions.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

class GenericSegment<T> extends Segment
{
    public GenericSegment(T data, int key, int offset) {
        super(data, key, offset);

        // The checks come after super because Java requires that call first; a zero key or offset
        // passes.
        if (data == null) throw new ArgumentNullException("data");
        if (key < 0) throw new ArgumentException("key should be positive");
        if (offset < 0) throw new ArgumentException("offset should be positive");
    }
}
