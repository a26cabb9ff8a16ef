/*
 * Describes one piece of data either as a region of a byte array, given by offset and count, or as
 * a file path with a start and length. The array constructors check the region against the array
 * length; the file constructors only reject a null path and store start and length as given. All
 * setters are private, so a segment's fields never change after construction, though the array is
 * stored by reference.
 */
package com.belvovio.editor.internal.c.a.pd.internal.sockets;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;

public class BufferSegment {
    private byte[] buffer;
    private int count;
    private boolean exclusive;
    private String filePath;
    private int offset;

    public byte[] getBuffer() {
        return buffer;
    }

    private void setBuffer(byte[] value) {
        buffer = value;
    }

    public int getCount() {
        return count;
    }

    private void setCount(int value) {
        count = value;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    private void setExclusive(boolean value) {
        exclusive = value;
    }

    public String getFilePath() {
        return filePath;
    }

    private void setFilePath(String value) {
        filePath = value;
    }

    public int getOffset() {
        return offset;
    }

    private void setOffset(int value) {
        offset = value;
    }

    public BufferSegment(byte[] buffer) {
        // A null array passes 0 here and is then rejected by the next constructor; an empty array
        // fails the offset check, since offset 0 is not below length 0.
        this(buffer, 0, buffer != null ? Array2.wrap(buffer).getLength() : 0);
    }

    public BufferSegment(byte[] buffer, int offset, int count) {
        this(buffer, offset, count, false);
    }

    public BufferSegment(byte[] buffer, int offset, int count, boolean exclusive) {
        if (buffer == null) {
            throw new ArgumentNullException2("buffer");
        }

        int len = Array2.wrap(buffer).getLength();
        // Offset must lie inside the array and count must not run past its end: for a 10-byte
        // array, offset 4 with count 6 passes, count 7 fails, and count 0 is allowed.
        if ((offset < 0) || (offset >= len)) {
            throw new ArgumentOutOfRangeException2("offset");
        }

        if ((count < 0) || ((offset + count) > len)) {
            throw new ArgumentOutOfRangeException2("count");
        }

        setBuffer(buffer);
        setOffset(offset);
        setCount(count);
        setExclusive(exclusive);
        setFilePath(null);
    }

    public BufferSegment(String filepath) {
        this(filepath, 0, 0, false);
    }

    public BufferSegment(String filepath, int start, int length) {
        this(filepath, start, length, false);
    }

    public BufferSegment(String filepath, int start, int length, boolean exclusive) {
        if (filepath == null) {
            throw new ArgumentNullException2("filepath");
        }

        // No range check on this path; buffer stays null and offset and count carry the file start
        // and length.
        setBuffer(null);
        setOffset(start);
        setCount(length);
        setExclusive(exclusive);
        setFilePath(filepath);
    }
}
