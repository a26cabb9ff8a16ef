package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

/**
 * Base for primitive-array segments, which report their element width in bytes.
 */
public abstract class TypedArraySegment extends GenericSegment<Object>
{
    protected TypedArraySegment(Object data, int key, int offset)
    {
        super(data, key, offset);
    }

    /**
     * Returns the size (number of bytes) of each element of the underlying array
     * @return element size in bytes
     */
    public abstract int getElementSize();
}
