/*
 * Holds a hardware address as a byte array and converts it to and from text. parse accepts six
 * dash-separated hex pairs or twelve hex digits with no separator, parseColon accepts
 * colon-separated chunks of any count, and both turn null into EMPTY. equals compares byte by
 * byte, hashCode mixes the first six bytes, and toString prints each byte as two hex digits with
 * no separator.
 */
package com.belvovio.editor.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.dotnet.System.ByteHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class PhysicalAddress {
    /**
     * Zero-length address returned by parse and parseColon for null input.
     */
    public static final PhysicalAddress EMPTY = new PhysicalAddress(new byte[0]);
    private static final int BYTE_TYPE_CODE = 6;
    private byte[] bytes;

    /**
     * Keeps the caller's array itself, not a copy, so later changes to that array show through
     * getBytes, equals, hashCode and toString.
     */
    public PhysicalAddress(byte[] bytes) {
        this.bytes = bytes;
    }

    public static PhysicalAddress parseColon(String source) {
        if (source == null)
            return EMPTY;

        String[] chunks = StringHelper.split(source, ':');
        // One byte per chunk, so the result is as long as the input has chunks; no length check is
        // made.
        byte[] bytes = new byte[chunks.length];

        int byteIdx = 0;
        for (String chunk : chunks)
            bytes[byteIdx++] = ByteHelper.parseByte(chunk, 515);

        return new PhysicalAddress(bytes);
    }

    public static PhysicalAddress parse(String source) {
        if (source == null)
            return EMPTY;

        if (StringHelper.containsAny(source, StringHelper.invalidChars))
            throw new FormatException("An invalid physical address was specified.");

        int i = 0;
        String[] segments = StringHelper.split(source, '-');

        // A single segment means there were no dashes: the 12-character form, for example
        // 001A2B3C4D5E, is cut into the six pieces 00, 1A, 2B, 3C, 4D and 5E.
        if (segments.length == 1) {
            if (source.length() != 12)
                throw new FormatException("An invalid physical address was specified.");

            segments = new String[6];
            for (i = 0; i < segments.length; i++)
                segments[i] = StringHelper.substring(source, i * 2, 2);
        }

        if (segments.length == 6) {
            // Each piece must be exactly two characters; a longer one gives FormatException, a
            // shorter one IndexOutOfRangeException.
            for (String seg : segments) {
                if (seg.length() > 2)
                    throw new FormatException("An invalid physical address was specified.");

                if (seg.length() < 2)
                    throw new IndexOutOfRangeException("An invalid physical address was specified.");
            }

            // Worked example for the piece 1A: hexDigitValue('1') is 1, shifted left by 4 gives
            // 16, plus hexDigitValue('A') which is 10 gives 26, stored as 0x1A.
            byte[] macBytes = new byte[6];

            // high nibble is narrowed back to a byte (9 is the type code of the int source) before adding the low nibble
            for (i = 0; i < 6; i++)
                macBytes[i] = (byte) (TypeHelper.toInt(TypeHelper.toByte((TypeHelper.toInt(hexDigitValue(segments[i]
                        .charAt(0)), BYTE_TYPE_CODE) << 4), 9), BYTE_TYPE_CODE)
                        + TypeHelper.toInt(hexDigitValue(segments[i].charAt(1)), BYTE_TYPE_CODE));

            return new PhysicalAddress(macBytes);
        }

        throw new FormatException("An invalid physical address was specified.");
    }

    /**
     * Maps 0-9 to 0-9 and a-f or A-F to 10-15; any other character, such as 'g', throws
     * FormatException.
     */
    static byte hexDigitValue(char c) {
        if ((c >= '0') && (c <= '9')) {
            return TypeHelper.toByte(c - '0', 9);
        }
        if ((c >= 'a') && (c <= 'f')) {
            return TypeHelper.toByte((10 + (c - 'a')), 9);
        }
        if ((c >= 'A') && (c <= 'F')) {
            return TypeHelper.toByte((10 + (c - 'A')), 9);
        }
        throw new FormatException("Invalid physical address.");
    }

    @Override
    public boolean equals(Object comparand) {
        PhysicalAddress another = TypeHelper.as(comparand, PhysicalAddress.class);
        if (another == null) {
            return false;
        }

        // Lengths are compared first, so EMPTY equals only another zero-length address.
        if (bytes.length != another.bytes.length)
            return false;

        for (int i = 0; i < bytes.length; i++) {
            if (TypeHelper.toInt(bytes[i], BYTE_TYPE_CODE) != TypeHelper.toInt(another.bytes[i], BYTE_TYPE_CODE)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Reads only indices 0 to 5, so two addresses that agree in their first six bytes get the
        // same hash.
        return ((TypeHelper.toInt(bytes[5], BYTE_TYPE_CODE) << 8) ^
                TypeHelper.toInt(bytes[4], BYTE_TYPE_CODE) ^
                (TypeHelper.toInt(bytes[3], BYTE_TYPE_CODE) << 24) ^
                (TypeHelper.toInt(bytes[2], BYTE_TYPE_CODE) << 16) ^
                (TypeHelper.toInt(bytes[1], BYTE_TYPE_CODE) << 8) ^
                TypeHelper.toInt(bytes[0], BYTE_TYPE_CODE));
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        // A null array can come only through the public constructor, and prints as an empty
        // string.
        if (bytes == null)
            return "";

        TextBuilder tb = new TextBuilder();
        for (byte b : bytes) {
            tb.appendFormat("{0:X2}", new Object[]{b});
        }

        return tb.toString();
    }
}
