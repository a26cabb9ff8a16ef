/*
 * Static helpers to set and count bits and to read, write and split unsigned 8, 16 and 32-bit
 * values, which Java holds in wider signed types. The split helpers emit bytes low byte first.
 * ByteOrder2 registers named byte-order constants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.openxml;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class BitConverter2 {

    private BitConverter2() {}

    /**
     * With value 0b0101 and flag 0b0010, including gives 0b0111; excluding flag 0b0100 gives
     * 0b0001.
     */
    public static int applyFlag(int value, int flag, boolean included) {
        return included ? value | flag : value & ~flag;
    }

    /**
     * Adds neighbouring bit counts in growing groups, so 0b1011 gives 3.
     */
    public static int bitCount(long i) {
        final long m1  = 0x5555555555555555L;
        final long m2  = 0x3333333333333333L;
        final long m4  = 0x0f0f0f0f0f0f0f0fL;
        final long m8  = 0x00ff00ff00ff00ffL;
        final long m16 = 0x0000ffff0000ffffL;
        final long m32 = 0x00000000ffffffffL;

        //divide and conquer
        i = (i & m1) + ((i >> 1) & m1);
        i = (i & m2) + ((i >> 2) & m2);
        i = (i & m4) + ((i >> 4) & m4);
        i = (i & m8) + ((i >> 8) & m8);
        i = (i & m16) + ((i >> 16) & m16);
        i = (i & m32) + ((i >> 32) & m32);

        return (int)i;
    }

    public static long readUInt32(BinaryReader2 reader) {
        // Masking makes the read unsigned: a stored -1 becomes 4294967295.
        return reader.readInt() & 0xffffffffL;
    }

    public static int readUInt16(BinaryReader2 reader) {
        // A stored -1 becomes 65535.
        return reader.readShort() & 0xffff;
    }

    public static short readByte(BinaryReader2 reader) {
        return (short) (reader.readByte() & 0xff & 0xff);
    }

    public static void writeUInt32(BinaryWriter writer, long value) {
        writer.writeInt((int) value);
    }

    public static void writeUInt16(BinaryWriter writer, int value) {
        writer.writeShort((short) value);
    }

    public static void writeByte(BinaryWriter writer, short value) {
        writer.writeByte((byte) value);
    }

    /**
     * Splits low byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] uInt32ToBytes(long value) {
        long v = value & 0xffffffffL;
        return new byte[] {
                (byte) (v & 0xff),
                (byte) ((v >> 8) & 0xff),
                (byte) ((v >> 16) & 0xff),
                (byte) ((v >> 24) & 0xff)
        };
    }

    public static byte[] int16ToBytes(short value) {
        return new byte[] { (byte) (value & 0xff), (byte) ((value >> 8) & 0xff) };
    }

    public static byte[] floatToBytes(float value) {
        // Only the integer part is packed: 3.9f becomes 3, giving {3, 0, 0, 0}.
        return uInt32ToBytes((long) value);
    }

    public static final class ByteOrder2 extends EnumBase {

        public static final int littleEndian = 1;
        public static final int bigEndian = 2;

        private ByteOrder2() {
        }

        static {
            // Registers names for 1 and 2 so they match the int constants above.
            EnumBase.register(new EnumBase.EnumRegistration(ByteOrder2.class, Integer.class) {{
                addValue("LittleEndian", 1L);
                addValue("BigEndian", 2L);
            }});
        }
    }
}
