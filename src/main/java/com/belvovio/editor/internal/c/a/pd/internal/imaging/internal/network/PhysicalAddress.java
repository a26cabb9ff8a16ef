/*
 * Holds a network interface's hardware address as a byte array and converts it to and from text.
 * One static parser splits on colons and accepts any number of hex octets. The other takes six
 * dash-separated or twelve packed hex digits and checks their shape. Equality compares the bytes
 * one by one, and the text form is packed uppercase hex.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.network;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ByteUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Represents the address of a network interface.
 */
public class PhysicalAddress {
    /**
     * An empty physical address.
     */
    public static final PhysicalAddress EMPTY = new PhysicalAddress(new byte[0]);

    /**
     * The exact octet count parseFlexible requires; parse does not check it.
     */
    private static final int ADDRESS_LENGTH = 6;
    private byte[] bytes;

    /**
     * Keeps the given array itself, so later changes to it show through this address and through
     * getBytes.
     */
    public PhysicalAddress(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Creates a new instance of the PhysicalAddress class from a colon-separated string of hexadecimal octets.
     *
     * @param address A string representing a physical address.
     * @return PhysicalAddress.
     */
    public static PhysicalAddress parse(String address) {
        // A null string gives the shared EMPTY instance rather than an error.
        if (address == null) {
            return EMPTY;
        }

        String[] octets = StringUtils.split(address, ':');
        byte[] bytes = new byte[octets.length];
        int i = 0;
        // Makes one byte per colon-separated piece, in order; for example "0A:1B" gives the bytes
        // 10 and 27.
        for (String octet : octets) {
            // 515: hexadecimal number style
            bytes[i++] = ByteUtils.parse(octet, 515);
        }
        return new PhysicalAddress(bytes);
    }

    /**
     * Converts string representation of physical address to PhysicalAddress.
     *
     * @param macAddress String representation of the physical address.
     * @return PhysicalAddress.
     */
    public static PhysicalAddress parseFlexible(String macAddress) {
        if (macAddress == null) {
            return EMPTY;
        }
        // Unlike null, an empty string is a format error.
        if (StringUtils.equals(macAddress, StringUtils.EMPTY)) {
            throw new FormatException("An invalid physical address was specified.");
        }
        String[] s = StringUtils.split(macAddress, '-');
        // With no dash, the string must be exactly twelve characters, read as six two-character
        // pieces, so "001A2B3C4D5E" reads like "00-1A-2B-3C-4D-5E".
        if (s.length == 1) {
            if (macAddress.length() != 12) {
                throw new FormatException("An invalid physical address was specified.");
            }
            s = new String[6];
            for (int i = 0; i < s.length; i++) {
                s[i] = StringUtils.substring(macAddress, i * 2, 2);
            }
        }
        if (s.length == ADDRESS_LENGTH) {
            for (String s0 : s) {
                // Each piece must be exactly two characters: a longer one raises FormatException,
                // a shorter one IndexOutOfRangeException.
                if (s0.length() > 2) {
                    throw new FormatException("An invalid physical address was specified.");
                }
                if (s0.length() < 2) {
                    throw new IndexOutOfRangeException("An invalid physical address was specified.");
                }
            }
            byte[] mac = new byte[ADDRESS_LENGTH];
            // The first digit fills the high four bits and the second the low four, so "1A"
            // becomes 16 * 1 + 10 = 26.
            for (int i = 0; i < ADDRESS_LENGTH; i++) {
                // type codes: 6 converts from a byte, 9 from an int
                mac[i] = (byte) (TypeHelper.toInt32(TypeHelper.toByte(TypeHelper.toInt32(hexDigitValue(s[i].charAt(0)), 6) << 4, 9), 6)
                        + TypeHelper.toInt32(hexDigitValue(s[i].charAt(1)), 6));
            }
            return new PhysicalAddress(mac);
        }

        throw new FormatException("An invalid physical address was specified.");
    }

    /**
     * Maps one hex digit of either case to a value from 0 to 15, so 'c' and 'C' both give 12; any
     * other character raises FormatException.
     */
    static byte hexDigitValue(char value) {
        if (value >= '0' && value <= '9') {
            return TypeHelper.toByte(value - '0', 9);
        } else {
            if (value >= 'a' && value <= 'f') {
                return TypeHelper.toByte(value - 'a' + 10, 9);
            } else {
                if (value >= 'A' && value <= 'F') {
                    return TypeHelper.toByte(value - 'A' + 10, 9);
                } else {
                    throw new FormatException("Invalid physical address.");
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        PhysicalAddress address = TypeHelper.<PhysicalAddress>cast(obj, PhysicalAddress.class);
        // When the cast yields null, the objects are unequal.
        if (address == null) {
            return false;
        }
        if (this.bytes.length != address.bytes.length) {
            return false;
        }
        for (int i = 0; i < this.bytes.length; i++) {
            if (TypeHelper.toInt32(this.bytes[i], 6) != TypeHelper.toInt32(address.bytes[i], 6)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Reads bytes 0 to 5, so the address needs at least six bytes; bytes 1 and 5 get the same
        // shift of eight.
        return TypeHelper.toInt32(this.bytes[5], 6) << 8 ^ TypeHelper.toInt32(this.bytes[4], 6) ^ TypeHelper.toInt32(this.bytes[3], 6) << 24 ^
                TypeHelper.toInt32(this.bytes[2], 6) << 16 ^ TypeHelper.toInt32(this.bytes[1], 6) << 8 ^ TypeHelper.toInt32(this.bytes[0], 6);
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String toString() {
        if (this.bytes == null) {
            return "";
        }

        // Each byte becomes two uppercase hex digits with no separator, so the bytes 10 and 27
        // give "0A1B".
        TextBuilder2 text = new TextBuilder2();
        for (byte b : this.bytes) {
            text.appendFormat("{0:X2}", new Object[]{b});
        }

        return text.toString();
    }
}
