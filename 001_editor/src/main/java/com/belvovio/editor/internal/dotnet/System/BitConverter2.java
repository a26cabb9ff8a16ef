/*
 * Converts between primitive values and little-endian byte arrays by delegating to BitConversion,
 * passing the fixed IsLittleEndian flag to each of its reads and writes. The to* readers take a
 * byte array and an offset and mask or cast the raw result, and the getBytes writers return byte
 * arrays. bytesToHexString formats a slice of bytes. The two bit helpers round-trip a value
 * through getBytes and the matching reader.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.util.BitConversion;

public class BitConverter2
{
    public static final boolean IsLittleEndian = true;
    
    public static int toUInt16(byte[] values, int offset) {
        // Masking with 0xFFFF makes the signed 16-bit read unsigned, so a read of -1 yields 65535;
        // the offset is shifted left by 3, which multiplies it by 8.
        return 0xFFFF & BitConversion.readInt16(values, offset << 3, IsLittleEndian);
    }

    public static long toUInt32(byte[] values, int offset) {
        // The long mask 0xFFFFFFFFL keeps all 32 bits unsigned, so a read of -1 gives 4294967295
        // rather than -1.
        return 0xFFFFFFFFL & BitConversion.readInt32(values, offset << 3, IsLittleEndian);
    }
    
    public static long toInt64(byte[] values, int offset) {
        return BitConversion.readInt64(values, offset << 3, IsLittleEndian);
    }
    
    public static int toInt32(byte[] values, int offset) {
        return BitConversion.readInt16(values, offset << 3, IsLittleEndian);
    }
    
    public static int toInt32Unsigned(byte[] values, int offset) {
        return BitConversion.readInt32(values, offset << 3, IsLittleEndian);
    }
    
    public static long toUInt64(byte[] values, int offset) {
        return BitConversion.readInt64(values, offset << 3, IsLittleEndian);
    }

    public static boolean toBoolean(byte[] values, int offset) {
        // Unlike the other readers, this one indexes the array directly with the unscaled offset
        // and treats any nonzero byte as true.
        return values[offset] != 0;
    }
    
    public static char toChar(byte[] values, int offset) {
        return (char)BitConversion.readInt16(values, offset << 3, IsLittleEndian);
    }
    
    public static float toSingle(byte[] values, int offset) {
        return BitConversion.readSingle(values, offset << 3, IsLittleEndian);
    }
    
    public static double toDouble(byte[] values, int offset) {
        return BitConversion.readDouble(values, offset << 3, IsLittleEndian);
    }

    public static byte[] getBytes(byte v) {
        return new byte[] {v};
    }
    
    public static byte[] getBytes(Boolean v) {
        // Writes a single byte, 1 for true and 0 for false; unboxing a null argument throws
        // NullPointerException.
        return new byte[] {(byte)(v.booleanValue() ? 1 : 0)};
    }
    
    public static byte[] getBytes(char v) {
        // A char is written as its 16-bit pattern through the short overload.
        return getBytes((short) v);
    }
    
    public static byte[] getBytes(double v) {
        return BitConversion.writeDouble(v, IsLittleEndian);
    }
    
    public static byte[] getBytes(float v) {
        return BitConversion.writeSingle(v, IsLittleEndian);
    }

    public static byte[] getBytes(short v) {
        return BitConversion.writeInt16(v, IsLittleEndian);
    }
    
    public static byte[] getBytes(int v) {
        return BitConversion.writeInt16((short)(v & 0xFFFF), IsLittleEndian);
    }
    
    public static byte[] getBytes2(int v) {
        return BitConversion.writeInt32(v, IsLittleEndian);
    }

    public static byte[] getBytes(long v) {
        return BitConversion.writeInt32((int)(v & 0xFFFFFFFFL), IsLittleEndian);
    }
    
    public static byte[] getBytes2(long v) {
        return BitConversion.writeInt64(v, IsLittleEndian);
    }
    
    public static byte[] getBytes3(long v) {
        return BitConversion.writeInt64(v, IsLittleEndian);
    }
    
    public static String bytesToHexString(byte[] value) {
        return bytesToHexString(value, 0);
    }
    
    public static String bytesToHexString(byte[] value, int startIndex) {
        // The length defaults to every byte from startIndex to the end.
        return bytesToHexString(value, startIndex, value.length - startIndex);
    }

    public static String bytesToHexString(byte[] value, int startIndex, int length) {
        byte[] bytes = new byte[length];
        // The slice is copied into its own array so the formatter sees only those bytes;
        // System.arraycopy throws if startIndex and length reach past the end of value.
        System.arraycopy(value, startIndex, bytes, 0, length);
        return BitConversion.toHexString(bytes, BitConversion.MarkupRule.Upper, BitConversion.Separator.HYPHEN, false, BitConversion.Options.Default);
    }
    
    public static double longBitsToDouble(long value) {
        // Reinterprets the bits by writing the value as a 64-bit integer and reading the same
        // bytes back as a double.
        return toDouble(getBytes2(value), 0);
    }

    public static long doubleToInt64Bits(double value) {
        // Writes the double's bytes and reads them back as a 64-bit integer, which gives its raw
        // bit pattern.
        return toUInt64(getBytes(value), 0);
    }
}
