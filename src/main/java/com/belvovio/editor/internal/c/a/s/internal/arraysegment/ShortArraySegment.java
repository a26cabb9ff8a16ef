/*
 * Typed segment wrapping a short array; SegmentFactory creates it, and each element counts as two
 * bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

class ShortArraySegment extends TypedArraySegment
{
    @Override
    public int getElementSize() {
        return Short.BYTES;
    }

    public ShortArraySegment(short[] data, int key, int offset) {
        super(data, key, offset);
    }
}
