/*
 * Typed segment wrapping a byte array; SegmentFactory creates it, and each element counts as one
 * byte.
 */
package com.belvovio.editor.internal.c.a.s.internal.arraysegment;

class ByteArraySegment extends TypedArraySegment
{
    @Override
    public int getElementSize() {
        return Byte.BYTES;
    }

    public ByteArraySegment(byte [] data, int key, int offset) {
        super(data, key, offset);
    }
}
