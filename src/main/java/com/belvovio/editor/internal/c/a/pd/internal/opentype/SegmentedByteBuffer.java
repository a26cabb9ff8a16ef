package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Keeps a stack of views (array, offset, length) over caller arrays; no bytes are copied. Only the
 * current view is readable or writable, and a write changes the caller's array.
 */
class SegmentedByteBuffer {
    private static class Segment {
        public byte[] data;

        public int offset;

        public int length;
    }

    private GenericList<Segment> segments = new GenericList<Segment>();

    /**
     * Both start at -1: there is no current segment until the first append.
     */
    private int currentIndex = -1;

    private int segmentCount = -1;

    public SegmentedByteBuffer() {
    }

/**
 Initializes a new instance of the <see cref="SegmentedByteBuffer"/> class.
 Constructor

@param data Bytes data
*/
    public SegmentedByteBuffer(byte[] data) {
        // A null array throws here, since its length is read.
        append(data);
    }

    public SegmentedByteBuffer(byte[] data, int startIndex, int length) {
        appendRange(data, startIndex, length);
    }

    public void append(byte[] data) {
        appendRange(data, 0, data.length);
    }

    public void appendRange(byte[] data, int startIndex, int length) {
        // After moveBack, the next append reuses the Segment object above and overwrites its
        // fields instead of adding a new one.
        if (currentIndex < segmentCount) {
            currentIndex++;
        } else {
            currentIndex++;
            segmentCount++;
            segments.addItem(new Segment());
        }

        getCurrentSegment().data = data;
        getCurrentSegment().offset = startIndex;
        getCurrentSegment().length = length;
    }

    public void moveBack() {

        // Never goes below 0, so the first segment stays current.
        if (currentIndex > 0)
            currentIndex--;
    }

/**
 Gets the current segment.

@returns Return segment
*/
    private Segment getCurrentSegment() {
        return segments.get_Item(currentIndex);
    }

/**
 Gets the length.

@returns Returns segment's length
*/
    public long getLength() {
        return segments.get_Item(currentIndex).length;
    }

/**
 Return byte at specified index

@param index The index

@returns Return byte at specified index
*/
    public byte getByte(int index) {
        if (index >= getCurrentSegment().length) {
            throw new IndexOutOfRangeException();
        }

        // The index is relative to the segment offset: index 2 with offset 10 reads data[12].
        return getCurrentSegment().data[getCurrentSegment().offset + index];
    }

    public void setByte(int index, byte value) {
        if (index >= getCurrentSegment().length)
            throw new IndexOutOfRangeException();

        getCurrentSegment().data[getCurrentSegment().offset + index] = value;
    }
}
