/*
 * Holds a mutable set of values behind plain getters and setters: start, end, position, size,
 * count and limit as longs, plus firstBuffer, secondBuffer and data byte arrays and a
 * BytePixelBuffer. No method checks or relates the values, so callers must keep any ordering
 * themselves, such as start not exceeding end. The array and buffer setters store the given
 * reference rather than a copy, so later changes by the caller show through the getters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;

/**
 * Package-private, so only code in the codestream package can create or use this holder.
 */
class BufferState {
    private long start;
    private long end;
    private long position;
    private byte[] firstBuffer;
    private byte[] secondBuffer;
    private long size;

    private BytePixelBuffer buffer;

    private long count;
    private byte[] data;
    private long limit;

    public long getStart() {
        return start;
    }

    public void setStart(long value) {
        start = value;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long value) {
        end = value;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long value) {
        position = value;
    }

    public byte[] getFirstBuffer() {
        return firstBuffer;
    }

    public void setFirstBuffer(byte[] value) {
        firstBuffer = value;
    }

    public byte[] getSecondBuffer() {
        return secondBuffer;
    }

    public void setSecondBuffer(byte[] value) {
        secondBuffer = value;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long value) {
        size = value;
    }

    public final BytePixelBuffer getBuffer() {
        return buffer;
    }

    public void setBuffer(BytePixelBuffer value) {
        buffer = value;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long value) {
        count = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long value) {
        limit = value;
    }
}
