/*
 * Holds a 128-bit identifier in two longs with the same bit layout as java.util.UUID. Text
 * parsing, toString, fromUuid and toUuid therefore go straight through UUID. Only the byte-array
 * constructor and toByteArray reorder bytes, reversing each other for the first three fields.
 * Every static factory from newGuid through getDefault calls create for a fresh random value.
 * Equality and hashing use both longs, and compareTo orders them unsigned, high half first.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

import java.util.UUID;

/**
 * A globally unique identifier as .NET System.Guid: 16 bytes, whose byte form keeps the first
 * three fields little-endian; the text form is 32 lower-case hex digits in 8-4-4-4-12 groups.
 * A mutable value (copyTo/copyFrom overwrite it), as the struct it stands for.
 */
public final class ByteSink implements Comparable<ByteSink> {
    /**
     * Bits 63..32 hold the first field, 31..16 the second and 15..0 the third, matching the first
     * three groups of the text form.
     */
    private long mostSignificant;
    /**
     * Holds array bytes 8..15 in big-endian order, which are the last two text groups.
     */
    private long leastSignificant;

    /** The empty identifier (all zero). */
    public ByteSink() {
    }

    /** From the 16 bytes of Guid.ToByteArray. */
    public ByteSink(byte[] bytes) {
        if (bytes == null || bytes.length != 16) {
            throw new IllegalArgumentException("Byte array for GUID must be exactly 16 bytes long.");
        }
        // Byte 0 is the lowest byte, so bytes 01 02 03 04 give 0x04030201. Masking with 0xFFL
        // stops negative bytes from sign-extending.
        long data1 = (bytes[3] & 0xFFL) << 24 | (bytes[2] & 0xFFL) << 16 | (bytes[1] & 0xFFL) << 8 | (bytes[0] & 0xFFL);
        long data2 = (bytes[5] & 0xFFL) << 8 | (bytes[4] & 0xFFL);
        long data3 = (bytes[7] & 0xFFL) << 8 | (bytes[6] & 0xFFL);
        mostSignificant = data1 << 32 | data2 << 16 | data3;
        long low = 0;
        // Each pass shifts in the next byte, so byte 8 ends up as the top byte and byte 15 as the
        // bottom byte.
        for (int i = 8; i < 16; i++) {
            low = low << 8 | (bytes[i] & 0xFFL);
        }
        leastSignificant = low;
    }

    /** Parses the formats N (32 digits), D (8-4-4-4-12), B ({D}) and P ((D)). */
    public ByteSink(String text) {
        if (text == null) {
            throw new IllegalArgumentException("g");
        }
        String s = text.trim();
        // Only a matched pair of braces or parentheses is stripped. A mixed pair such as "{...)"
        // is kept and then fails the length check.
        if ((s.startsWith("{") && s.endsWith("}")) || (s.startsWith("(") && s.endsWith(")"))) {
            s = s.substring(1, s.length() - 1);
        }
        // The N form is rewritten to the D form, so every format goes through the one check below.
        if (s.length() == 32 && s.indexOf('-') < 0) {
            s = s.substring(0, 8) + "-" + s.substring(8, 12) + "-" + s.substring(12, 16) + "-" + s.substring(16, 20) + "-" + s.substring(20);
        }
        if (s.length() != 36 || s.charAt(8) != '-' || s.charAt(13) != '-' || s.charAt(18) != '-' || s.charAt(23) != '-') {
            throw new IllegalArgumentException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
        }
        // UUID.fromString throws IllegalArgumentException when the text between the dashes is not
        // valid hex.
        UUID uuid = UUID.fromString(s);
        mostSignificant = uuid.getMostSignificantBits();
        leastSignificant = uuid.getLeastSignificantBits();
    }

    /**
     * Takes bits that are already in UUID layout, with no byte swapping.
     */
    private ByteSink(long mostSignificant, long leastSignificant) {
        this.mostSignificant = mostSignificant;
        this.leastSignificant = leastSignificant;
    }

    /** Guid.NewGuid: a new random identifier. */
    public static ByteSink create() {
        UUID uuid = UUID.randomUUID();
        return new ByteSink(uuid.getMostSignificantBits(), uuid.getLeastSignificantBits());
    }

    public static ByteSink newGuid() {
        return create();
    }

    public static ByteSink newId() {
        return create();
    }

    public static ByteSink newUniqueId() {
        return create();
    }

    public static ByteSink newKey() {
        return create();
    }

    public static ByteSink newValue() {
        return create();
    }

    public static ByteSink newInstance() {
        return create();
    }

    /**
     * Returns a new random value as well, not the all-zero value made by the no-argument
     * constructor.
     */
    public static ByteSink getDefault() {
        return create();
    }

    public static ByteSink fromUuid(UUID value) {
        return new ByteSink(value.getMostSignificantBits(), value.getLeastSignificantBits());
    }

    public static UUID toUuid(ByteSink value) {
        return new UUID(value.mostSignificant, value.leastSignificant);
    }

    public static boolean areEqual(ByteSink first, ByteSink second) {
        // Two nulls count as equal, and null against a non-null value does not.
        return first == null ? second == null : first.equals(second);
    }

    public static boolean bytesEqual(ByteSink first, ByteSink second) {
        return areEqual(first, second);
    }

    public static boolean areNotEqual(ByteSink first, ByteSink second) {
        return !areEqual(first, second);
    }

    /** The 16 bytes in the .NET order (first three fields little-endian). */
    public byte[] toByteArray() {
        byte[] bytes = new byte[16];
        // The unsigned shift leaves the first field with no sign bits. The mask keeps the second
        // field to 16 bits.
        long data1 = mostSignificant >>> 32;
        long data2 = mostSignificant >>> 16 & 0xFFFF;
        long data3 = mostSignificant & 0xFFFF;
        // Each cast keeps the low 8 bits, reversing the constructor, so 0x04030201 becomes bytes
        // 01 02 03 04.
        bytes[0] = (byte) data1;
        bytes[1] = (byte) (data1 >>> 8);
        bytes[2] = (byte) (data1 >>> 16);
        bytes[3] = (byte) (data1 >>> 24);
        bytes[4] = (byte) data2;
        bytes[5] = (byte) (data2 >>> 8);
        bytes[6] = (byte) data3;
        bytes[7] = (byte) (data3 >>> 8);
        // Byte 15 takes shift 0 and byte 8 takes shift 56, which is the big-endian order the
        // constructor reads back.
        for (int i = 15; i >= 8; i--) {
            bytes[i] = (byte) (leastSignificant >>> (8 * (15 - i)));
        }
        return bytes;
    }

    public byte[] toBytes() {
        return toByteArray();
    }

    public ByteSink copy() {
        return new ByteSink(mostSignificant, leastSignificant);
    }

    /**
     * Only the two longs are copied, so later changes to either object do not affect the other.
     */
    public void copyTo(ByteSink target) {
        target.mostSignificant = mostSignificant;
        target.leastSignificant = leastSignificant;
    }

    public void copyFrom(ByteSink source) {
        source.copyTo(this);
    }

    /** Takes the value of the source. */
    public void assign(ByteSink source) {
        source.copyTo(this);
    }

    /** The D format: 8-4-4-4-12 lower-case hex digits. */
    @Override
    public String toString() {
        return new UUID(mostSignificant, leastSignificant).toString();
    }

    /** Guid.ToString(format): N, D (or empty), B, P; upper-case letters give the same digits. */
    public String toString(String format) {
        String d = toString();
        // A null or empty format gives the same result as D.
        if (format == null || format.isEmpty() || format.equalsIgnoreCase("D")) {
            return d;
        }
        if (format.equalsIgnoreCase("N")) {
            return d.replace("-", "");
        }
        if (format.equalsIgnoreCase("B")) {
            return "{" + d + "}";
        }
        if (format.equalsIgnoreCase("P")) {
            return "(" + d + ")";
        }
        throw new IllegalArgumentException("Format String can be only \"D\", \"d\", \"N\", \"n\", \"P\", \"p\", \"B\" or \"b\".");
    }

    public String format(String format) {
        return toString(format);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ByteSink)) {
            return false;
        }
        ByteSink other = (ByteSink) obj;
        return mostSignificant == other.mostSignificant && leastSignificant == other.leastSignificant;
    }

    @Override
    public int hashCode() {
        // The XOR is symmetric, so two values whose halves are swapped get the same hash.
        return Long.hashCode(mostSignificant) ^ Long.hashCode(leastSignificant);
    }

    @Override
    public int compareTo(ByteSink other) {
        // An unsigned compare sorts ffffffff-... after 00000000-..., as the hex text reads. A
        // signed compare would put it first.
        int result = Long.compareUnsigned(mostSignificant, other.mostSignificant);
        return result != 0 ? result : Long.compareUnsigned(leastSignificant, other.leastSignificant);
    }
}
