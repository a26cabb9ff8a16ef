/*
 * Picks the Segment subclass from the runtime type of data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.memory;

/**
 * Segment factory
 */
class SegmentFactory {

    public static Segment create(Object data, int key, int offset) {
        // Null data or a negative key or offset gives a NullSegment, which spares ObjectSegment's
        // constructor checks from throwing.
        if (data == null || key < 0 || offset < 0) {
            return new NullSegment(key, offset);
        }
        if (data instanceof byte[]) {
            return new ByteSegment((byte[])data, key, offset);
        }
        if (data instanceof short[]) {
            return new ShortSegment((short[])data, key, offset);
        }
        if (data instanceof int[]) {
            return new IntSegment((int[])data, key, offset);
        }
        if (data instanceof long[]) {
            return new LongSegment((long[])data, key, offset);
        }

        // Anything not matched above lands here, including other array types such as char[] or
        // double[].
        return new ObjectSegment<>(data, key, offset);
    }
}
