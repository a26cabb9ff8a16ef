/*
 * Pairs a byte array with start and end indexes without copying the array. byteAt indexes the
 * whole array directly, so positions are absolute, not relative to start.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

// Sub-range of a byte array; the end index is inclusive
class ByteRange {
    private byte[] data;
    private int start;
    private int end;

    public ByteRange(byte[] data)
    {
        this.data = data;
        this.start = 0;
        // For an empty array, end is -1, one less than start.
        this.end = data.length - 1;
    }

    public ByteRange(byte[] data, int start, int end)
    {
        this.data = data;
        this.start = start;
        this.end = end;
    }

    public byte byteAt(int pos)
    {
        return this.data[pos];
    }

    public byte[] getData() { return data; }
    public int getStart() { return start; }
    public int getEnd() { return end; }
}
