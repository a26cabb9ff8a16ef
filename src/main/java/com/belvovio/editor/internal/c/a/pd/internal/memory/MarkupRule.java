package com.belvovio.editor.internal.c.a.pd.internal.memory;

/**
 * Segment of a primitive array (byte, short, int or long), whose elements have a fixed size in
 * bytes. Only these segments can be read and written as raw memory (MarshalUtil).
 */
public abstract class MarkupRule extends Segment {

    protected MarkupRule(Object data, int key, int offset) {
        super(data, key, offset);
    }

    /**
     * Gets the size of one element of the array in bytes.
     */
    public abstract int getElementSize();
}
