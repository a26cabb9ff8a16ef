/*
 * A memory stream in which each constructor hands its arguments unchanged to the matching
 * MemoryStream constructor; the class adds only toByteArray, another name for toArray.
 */
package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * The memory stream under the name this package's callers use.
 */
public class ByteStream2 extends MemoryStream {

    public ByteStream2() {
        super();
    }

    public ByteStream2(int capacity) {
        super(capacity);
    }

    /**
     * The overloads from here on differ only in how many of buffer, index, count, writable and
     * publiclyVisible they pass on.
     */
    public ByteStream2(byte[] buffer) {
        super(buffer);
    }

    public ByteStream2(byte[] buffer, boolean writable) {
        super(buffer, writable);
    }

    public ByteStream2(byte[] buffer, int index, int count) {
        super(buffer, index, count);
    }

    public ByteStream2(byte[] buffer, int index, int count, boolean writable) {
        super(buffer, index, count, writable);
    }

    public ByteStream2(byte[] buffer, int index, int count, boolean writable, boolean publiclyVisible) {
        super(buffer, index, count, writable, publiclyVisible);
    }

    /**
     * Returns exactly what toArray returns, so both names give the same bytes.
     */
    public byte[] toByteArray() {
        return toArray();
    }
}
