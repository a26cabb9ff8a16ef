/*
 * Typed segment wrapping an int array; SegmentFactory creates it, and each element counts as four
 * bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

class IntArraySegment extends TypedArraySegment
{
    @Override
    public int getElementSize() {
        return Integer.BYTES;
    }

    public IntArraySegment(int [] data, int key, int offset) {
        super(data, key, offset);
    }
}
