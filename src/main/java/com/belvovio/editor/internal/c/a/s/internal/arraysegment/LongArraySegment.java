/*
 * Typed segment wrapping a long array; SegmentFactory creates it, and each element counts as eight
 * bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

class LongArraySegment extends TypedArraySegment
{
    @Override
    public int getElementSize() {
        return Long.BYTES;
    }

    public LongArraySegment(long[] data, int key, int offset) {
        super(data, key, offset);
    }
}
