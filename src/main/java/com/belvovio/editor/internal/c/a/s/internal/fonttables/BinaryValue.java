/*
 * Holds content as an in-memory byte array. getTypedValue wraps it in a new MemoryStream2 on each
 * call, and hasValue reports whether an array was given.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

import java.util.Arrays;

public class BinaryValue extends DictValue {
    private final byte[] bytes;

    /**
     * Returns the held array itself, so changes made through it also change equals and hashCode
     * results.
     */
    public final byte[] getBytes() {
        return bytes;
    }

    public BinaryValue(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public SeekableStream getTypedValue() {
        return new MemoryStream2(getBytes());
    }

    @Override
    public boolean hasValue() {
        return getBytes() != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BinaryValue that = (BinaryValue) o;

        if (!Arrays.equals(bytes, that.bytes)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares array contents.
        return bytes != null ? Arrays.hashCode(bytes) : 0;
    }
}
