package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * The .NET System.Guid: a 128-bit value held in its byte order (Data1, Data2 and Data3 little
 * endian, then the eight bytes of Data4), written as 32 hex digits.
 */
public final class Guid2 implements Comparable<Guid2> {

    public static final Guid2 EMPTY = new Guid2();

    public static final Guid2 empty = EMPTY;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] bytes;

    public Guid2() {
        this.bytes = new byte[16];
    }

    /**
     * Guid(byte[]): the 16 bytes in the order that toByteArray gives them.
     */
    public Guid2(byte[] b) {
        if (b == null) {
            throw new ArgumentNullException("b");
        }
        if (b.length != 16) {
            throw new ArgumentException("Byte array for GUID must be exactly 16 bytes long.");
        }
        this.bytes = b.clone();
    }

    /**
     * Guid(int, short, short, byte...): Data1, Data2, Data3 and the eight bytes of Data4.
     */
    public Guid2(int a, short b, short c, byte d, byte e, byte f, byte g, byte h, byte i, byte j, byte k) {
        this.bytes = new byte[] {
                (byte) a, (byte) (a >> 8), (byte) (a >> 16), (byte) (a >> 24),
                (byte) b, (byte) (b >> 8), (byte) c, (byte) (c >> 8),
                d, e, f, g, h, i, j, k};
    }

    /**
     * Guid(uint, ushort, ushort, byte...) with the unsigned parts held in wider types (Data1 as
     * long, Data2 and Data3 as int, the eight bytes of Data4 as short); the low bits are kept.
     */
    public Guid2(long a, int b, int c, short d, short e, short f, short g, short h, short i, short j, short k) {
        this((int) a, (short) b, (short) c, (byte) d, (byte) e, (byte) f, (byte) g, (byte) h, (byte) i, (byte) j, (byte) k);
    }

    /**
     * The 16 bytes read as four little-endian 32-bit blocks (the in-memory layout of the GUID), as
     * the endian-aware converters pass them; the inverse of toIntArray.
     */
    public Guid2(int[] blocks) {
        this.bytes = new byte[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                this.bytes[i * 4 + j] = (byte) (blocks[i] >> (8 * j));
            }
        }
    }

    /**
     * Guid(int, short, short, byte[]): Data1, Data2, Data3 and Data4 given as an array of eight bytes.
     */
    public Guid2(int a, short b, short c, byte[] d) {
        this(a, b, c, d[0], d[1], d[2], d[3], d[4], d[5], d[6], d[7]);
    }

    /**
     * Guid(string): 32 hex digits, plain (N), with hyphens (D), and either of those in braces
     * (B) or parentheses (P).
     */
    public Guid2(String g) {
        if (g == null) {
            throw new ArgumentNullException("g");
        }
        String s = g.trim();
        if (s.length() >= 2 && ((s.charAt(0) == '{' && s.charAt(s.length() - 1) == '}')
                || (s.charAt(0) == '(' && s.charAt(s.length() - 1) == ')'))) {
            s = s.substring(1, s.length() - 1);
        }
        if (s.length() == 36) {
            if (s.charAt(8) != '-' || s.charAt(13) != '-' || s.charAt(18) != '-' || s.charAt(23) != '-') {
                throw badFormat();
            }
            s = s.substring(0, 8) + s.substring(9, 13) + s.substring(14, 18) + s.substring(19, 23) + s.substring(24);
        }
        if (s.length() != 32) {
            throw badFormat();
        }
        byte[] v = new byte[16];
        for (int i = 0; i < 16; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16), lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw badFormat();
            }
            v[i] = (byte) (hi << 4 | lo);
        }
        // The text gives Data1..Data3 most significant byte first; they are stored little endian.
        reverse(v, 0, 4);
        reverse(v, 4, 2);
        reverse(v, 6, 2);
        this.bytes = v;
    }

    /**
     * Guid.NewGuid: a random (version 4) value.
     */
    public static Guid2 newGuid() {
        byte[] v = new byte[16];
        RANDOM.nextBytes(v);
        v[7] = (byte) ((v[7] & 0x0F) | 0x40);
        v[8] = (byte) ((v[8] & 0x3F) | 0x80);
        Guid2 guid = new Guid2();
        System.arraycopy(v, 0, guid.bytes, 0, 16);
        return guid;
    }

    public static Guid2 create() {
        return newGuid();
    }

    /**
     * The Guid with the same text as the UUID.
     */
    public static Guid2 fromUuid(UUID value) {
        return value == null ? null : new Guid2(value.toString());
    }

    public static UUID toUuid(Guid2 value) {
        return value == null ? null : UUID.fromString(value.toString());
    }

    public static boolean areEqual(Guid2 a, Guid2 b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(Guid2 a, Guid2 b) {
        return areEqual(a, b);
    }

    /**
     * Checks that a GUID read from data is the expected one.
     */
    public static void verify(Guid2 actual, Guid2 expected) {
        if (!areEqual(actual, expected))
            throw new IllegalStateException("Unexpected GUID " + actual + ", expected " + expected + ".");
    }

    /**
     * Copy of this value (the port's struct copy).
     */
    public Guid2 Clone() {
        return new Guid2(bytes);
    }

    /**
     * Copies this value into that (the port's struct assignment).
     */
    public void CloneTo(Guid2 that) {
        System.arraycopy(bytes, 0, that.bytes, 0, 16);
    }

    public Guid2 copy() {
        return Clone();
    }

    public void copyTo(Guid2 that) {
        CloneTo(that);
    }

    /**
     * Copies this value into that (the converted CloneTo: a.copyFrom(b) writes a into b).
     */
    public void copyFrom(Guid2 that) {
        this.CloneTo(that);
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    /**
     * The GUID's 16 bytes as four little-endian 32-bit blocks.
     */
    public static int[] toIntArray(Guid2 guid) {
        int[] blocks = new int[4];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                blocks[i] |= (guid.bytes[i * 4 + j] & 0xFF) << (8 * j);
            }
        }
        return blocks;
    }

    /**
     * The "D" form: 8-4-4-4-12 lower-case hex digits.
     */
    @Override
    public String toString() {
        byte[] v = bytes.clone();
        reverse(v, 0, 4);
        reverse(v, 4, 2);
        reverse(v, 6, 2);
        StringBuilder sb = new StringBuilder(36);
        for (int i = 0; i < 16; i++) {
            if (i == 4 || i == 6 || i == 8 || i == 10) {
                sb.append('-');
            }
            sb.append(Character.forDigit((v[i] >> 4) & 0xF, 16)).append(Character.forDigit(v[i] & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Guid.ToString(format): "N" 32 digits, "D" (or null/empty) with hyphens, "B" in braces,
     * "P" in parentheses.
     */
    public String format(String format) {
        String d = toString();
        if (format == null || format.isEmpty() || "D".equalsIgnoreCase(format)) {
            return d;
        }
        switch (format.toUpperCase()) {
            case "N":
                return d.replace("-", "");
            case "B":
                return "{" + d + "}";
            case "P":
                return "(" + d + ")";
            default:
                throw new FormatException("Format string can be only \"D\", \"d\", \"N\", \"n\", \"P\", \"p\", \"B\" or \"b\".");
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Guid2 && java.util.Arrays.equals(bytes, ((Guid2) obj).bytes);
    }

    @Override
    public int hashCode() {
        // Guid.GetHashCode: Data1 ^ (Data2 << 16 | Data3) ^ the int of bytes 8..11 (as .NET
        // reads them, little endian).
        int a = readInt(0);
        int bc = (readShort(4) << 16) | (readShort(6) & 0xFFFF);
        int k = readInt(8);
        return a ^ bc ^ k;
    }

    /**
     * Guid.CompareTo: Data1, Data2, Data3 as unsigned numbers, then the Data4 bytes in order.
     */
    @Override
    public int compareTo(Guid2 other) {
        if (other == null) {
            return 1;
        }
        int c = Integer.compareUnsigned(readInt(0), other.readInt(0));
        if (c == 0) {
            c = Integer.compare(readShort(4) & 0xFFFF, other.readShort(4) & 0xFFFF);
        }
        if (c == 0) {
            c = Integer.compare(readShort(6) & 0xFFFF, other.readShort(6) & 0xFFFF);
        }
        for (int i = 8; c == 0 && i < 16; i++) {
            c = Integer.compare(bytes[i] & 0xFF, other.bytes[i] & 0xFF);
        }
        return c < 0 ? -1 : (c > 0 ? 1 : 0);
    }

    private int readInt(int at) {
        return (bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8 | (bytes[at + 2] & 0xFF) << 16 | (bytes[at + 3] & 0xFF) << 24;
    }

    private short readShort(int at) {
        return (short) ((bytes[at] & 0xFF) | (bytes[at + 1] & 0xFF) << 8);
    }

    private static void reverse(byte[] v, int from, int count) {
        for (int i = 0, j = count - 1; i < j; i++, j--) {
            byte t = v[from + i];
            v[from + i] = v[from + j];
            v[from + j] = t;
        }
    }

    private static FormatException badFormat() {
        return new FormatException("Guid should contain 32 digits with 4 dashes (xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx).");
    }
}
