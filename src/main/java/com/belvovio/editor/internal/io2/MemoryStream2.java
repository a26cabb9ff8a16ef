/*
 * Each constructor passes its arguments unchanged to the matching MemoryStream constructor and
 * adds no state of its own, so capacity, buffer and writability behave exactly as in MemoryStream.
 * SeekableStream.fromJava builds its result with the no-argument constructor.
 */
package com.belvovio.editor.internal.io2;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * The memory stream under the name this package's callers use.
 */
public class MemoryStream2 extends MemoryStream {

    public MemoryStream2() {
        super();
    }

    public MemoryStream2(int capacity) {
        super(capacity);
    }

    public MemoryStream2(byte[] buffer) {
        super(buffer);
    }

    public MemoryStream2(byte[] buffer, boolean writable) {
        super(buffer, writable);
    }

    /**
     * index and count pick a range of buffer; any checks on them are left to MemoryStream.
     */
    public MemoryStream2(byte[] buffer, int index, int count) {
        super(buffer, index, count);
    }

    public MemoryStream2(byte[] buffer, int index, int count, boolean writable) {
        super(buffer, index, count, writable);
    }

    public MemoryStream2(byte[] buffer, int index, int count, boolean writable, boolean publiclyVisible) {
        super(buffer, index, count, writable, publiclyVisible);
    }
}
