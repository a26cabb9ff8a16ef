/*
 * Keeps a stack of views into byte arrays, each an offset and length, and sends getByte and
 * setByte through the top view using positions relative to its offset. Segment objects stay in the
 * list after pop and are overwritten by the next push, so the list grows only to the deepest stack
 * reached.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

class SegmentStack {
    private List<SegmentStack.Segment> segments = new List<>();
    private int index = -1;
    private int maxIndex = -1;

    public SegmentStack() {
    }

    public SegmentStack(byte[] data) {
        this.push(data);
    }

    public SegmentStack(byte[] data, int offset, int length) {
        this.pushSegment(data, offset, length);
    }

    public void push(byte[] data) {
        this.pushSegment(data, 0, data.length);
    }

    public void pushSegment(byte[] data, int offset, int length) {
        // segment objects are reused after a pop
        if (this.index < this.maxIndex) {
            // An index below maxIndex means a popped slot can be reused.
            ++this.index;
        } else {
            ++this.index;
            ++this.maxIndex;
            this.segments.addItem(new SegmentStack.Segment());
        }

        // Only the array reference is stored, so setByte writes into the caller's array.
        this.currentSegment().data = data;
        this.currentSegment().offset = offset;
        this.currentSegment().length = length;
    }

    /**
     * The bottom segment is never popped; at depth one, or on an empty stack, pop does nothing.
     */
    public void pop() {
        if (this.index > 0) {
            --this.index;
        }

    }

    private SegmentStack.Segment currentSegment() {
        return this.segments.get_Item(this.index);
    }

    public long getLength() {
        return this.segments.get_Item(this.index).length;
    }

    /**
     * Positions are relative: on a segment with offset 4 and length 3, getByte(2) reads data[6]
     * and getByte(3) throws.
     */
    public byte getByte(int position) {
        if (position >= this.currentSegment().length) {
            throw new IndexOutOfRangeException();
        } else {
            return this.currentSegment().data[this.currentSegment().offset + position];
        }
    }

    public void setByte(int position, byte value) {
        if (position >= this.currentSegment().length) {
            throw new IndexOutOfRangeException();
        } else {
            this.currentSegment().data[this.currentSegment().offset + position] = value;
        }
    }

    private static class Segment {
        public byte[] data;
        public int offset;
        public int length;

        private Segment() {
        }
    }
}
