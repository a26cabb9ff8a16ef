package com.belvovio.editor.internal.support.internal;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

import java.security.SecureRandom;

/**
 * Random values of the layout engine: new random GUIDs (the callers draw ids from their hash
 * until one is unused), random byte blocks (initialisation vectors) and the GUID that holds a
 * given number.
 */
public final class RandomBytes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomBytes() {
    }

    /** A new random (version 4) GUID. */
    public static Guid2 generate() {
        return Guid2.newGuid();
    }

    /**
     * A new random GUID for the named purpose. Every call gives another value: callers draw again
     * until the id is unused, so the name takes no part in the value.
     */
    public static Guid2 generate(String purpose) {
        return Guid2.newGuid();
    }

    /** count random bytes. */
    public static byte[] generate(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static Guid2 newGuid() {
        return Guid2.newGuid();
    }

    public static Guid2 create() {
        return Guid2.newGuid();
    }

    public static Guid2 nextValue() {
        return Guid2.newGuid();
    }

    /** A new random GUID as 32 hex digits with hyphens, lower case. */
    public static String nextUuid() {
        return Guid2.newGuid().toString();
    }

    /**
     * The GUID whose first field (Data1) is value and whose other fields are zero, as
     * new Guid(value, 0, 0, new byte[8]) gives it.
     */
    public static Guid2 toGuid(int value) {
        byte[] bytes = new byte[16];
        bytes[0] = (byte) value;
        bytes[1] = (byte) (value >>> 8);
        bytes[2] = (byte) (value >>> 16);
        bytes[3] = (byte) (value >>> 24);
        return new Guid2(bytes);
    }
}
