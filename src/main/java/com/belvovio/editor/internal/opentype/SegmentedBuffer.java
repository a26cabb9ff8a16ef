/*
 * Keeps a list of segments, each a reference to an array with an offset and a length, plus a
 * current index into the list. addSegment moves current forward and reuses the slot past it if
 * rewind left one; otherwise it appends a new slot. rewind steps back but never below the first
 * segment. getByte and getCurrentLength read only the current segment. A segment must be added
 * before any read, because current starts at -1.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

/**
 * A stack of byte segments that are referenced without being copied;
 * reads go to the current segment.
 */
class SegmentedBuffer {
    private static class Segment {
        public byte[] data;
        public int offset;
        public int length;
    }

    private ArrayList segments = new ArrayList();
    private int current = -1;
    /**
     * Highest slot ever allocated, so slots between current and last can be reused.
     */
    private int last = -1;

    public SegmentedBuffer() {
    }

    public SegmentedBuffer(byte[] data) {
        addSegment(data);
    }

    public SegmentedBuffer(byte[] data, int index, int count) {
        addSegment(data, index, count);
    }

    public final void addSegment(byte[] data) {
        addSegment(data, 0, data.length);
    }

    public final void addSegment(byte[] data, int index, int count) {
        // Reuse a segment left behind by rewind() before allocating a new one.
        if (current < last) {
            current++;
        } else {
            current++;
            last++;
            segments.addItem(new Segment());
        }

        currentSegment().data = data;
        currentSegment().offset = index;
        currentSegment().length = count;
    }

    public final void rewind() {
        if (current > 0) {
            current--;
        }
    }

    private Segment currentSegment() {
        return (Segment) segments.get_Item(current);
    }

    public final long getCurrentLength() {
        return ((Segment) segments.get_Item(current)).length;
    }

    public final byte getByte(int index) {
        if (index >= currentSegment().length) {
            throw new IndexOutOfRangeException();
        }

        return currentSegment().data[currentSegment().offset + index];
    }
}
