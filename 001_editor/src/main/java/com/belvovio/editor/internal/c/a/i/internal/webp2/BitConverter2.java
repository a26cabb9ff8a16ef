package com.belvovio.editor.internal.c.a.i.internal.webp2;

import com.belvovio.editor.internal.c.a.i.internal.arrays.ByteSource;
import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.i.internal.decoder.ColorTables;

/**
 * Binary conversion utilities
 * Handles bit manipulation, endianness conversion, and clamping operations
 *
 * Contains low-level operations for:
 * - Bit-level manipulation (packing/unpacking)
 * - Endianness conversion (LE/BE)
 * - Value clamping and saturation
 */
public final class BitConverter2 {

    private BitConverter2(){}

    // ========== BIT SHIFTING OPERATIONS ==========

    /**
     * Left shift by 9 bits
     *
     * @param value Input value
     * @return Shifted value
     */
    public static int shiftLeft9(int value) {
        // High bits shifted out are lost. Example: 3 becomes 1536.
        return value << 9;
    }

// ========== BIT ACCESS METHODS ==========

    /**
     * Returns an integral value containing a specified bit in the index integer value
     *
     * @param value - integer value
     * @param bitIndex - Index of bit to access (0-based)
     * @return One (1) or zero (0) which correspond to the value of the bit found
     * at bitIndex in value.
     */
    public static byte getBitAt(int value, int bitIndex) {
        // Java uses only the low five bits of bitIndex, so an index of 32 reads bit 0. Example:
        // getBitAt(5, 2) = 1.
        return (byte)((value & (1 << bitIndex)) != 0 ? 1 : 0);
    }

    // ========== BIT MANIPULATION OPERATIONS ==========

    /**
     * Packs a boolean array of bits into a byte array
     *
     * @param bistToConvert - Boolean array of bits
     * @return Array containing one byte with the packed bits
     */
    public static byte[] packBitsToBytes(boolean[] bistToConvert) {
        BitArray2 bits = new BitArray2(bistToConvert);
        // The output holds one byte, so the input is meant to carry at most 8 bits.
        byte[] result = new byte[1];
        bits.copyTo(result, 0);
        return result;
    }

    /**
     * Packs a boolean array of bits into an integer
     *
     * @param bitsToConvert Boolean array of bits
     * @return Integer containing the packed bits
     */
    public static int packBitsToInt(boolean[] bitsToConvert) {
        BitArray2 bits = new BitArray2(bitsToConvert);

        // The output is one int, so at most 32 bits fit.
        int[] outputBits = new int[1];
        bits.copyTo(outputBits, 0);
        return outputBits[0];
    }

    /**
     * Reads bits and compiles them into a uint value
     *
     * @param input - BitArray2 containing bits
     * @param offset - Starting position for reading
     * @param bitsToRead - Number of bits to read (max 32)
     * @param le - Endianness flag (not used)
     * @return int - Integer value containing the compiled bits, or 0 if the range exceeds the input
     */
    public static int readBitsValue(BitArray2 input, int offset, int bitsToRead, boolean le) {
        int endIndex = offset + bitsToRead;
        // An out-of-range request returns 0, which cannot be told apart from a run of zero bits.
        if (endIndex > input.size()) {
            return 0;
        }
        boolean[] bitsToConvert = new boolean[bitsToRead];
        for (int i = offset; i < endIndex; i++) {
            bitsToConvert[i - offset] = input.get(i);
        }
        return packBitsToInt(bitsToConvert);
    }

    public static int readBitsValueDefault(BitArray2 input, int offset, int bitsToRead){
        return readBitsValue(input, offset, bitsToRead, false);
    }

    // ========== SATURATION/CLAMPING OPERATIONS ==========

    /**
     * Saturates 32-bit integer into byte [0, 255]
     *
     * @param value Input integer value
     * @return Saturated byte value
     */
    public static byte toByteSaturated(int value) {
        // value & ~255 is nonzero exactly when value lies outside 0..255. In that case -value >>
        // 31 is -1 for positive values, giving 0xFF, and 0 for negative ones. Example: 300 gives
        // 0xFF and -5 gives 0.
        if ((value & ~255) != 0) {
            // Negative values become 0x00, positive values > 255 become 0xFF
            return (byte) (-value >> 31);
        }
        return (byte) value;
    }

    /**
     * Clamps 32-bit value to [0, (1 << bits) - 1] range
     *
     * @param value Input value to clamp
     * @param bits Number of bits for target range
     * @return Clamped value
     */
    public static long saturateToBits(int value, int bits) {
        // Uses the same trick with the mask (1 << bits) - 1, where bits is meant to be 1 to 31.
        // Example: with bits 8, value 1000 returns 255 and value -3 returns 0. The & 0xFFFFFFFFL
        // keeps the long result non-negative.
        if ((value & ~((1 << bits) - 1)) != 0) {
            // Saturated to 0 for negative values, (1 << bits) - 1 for larger values
            return (-value >> 31) & ((1 << bits) - 1) & 0xFFFFFFFFL;
        }
        // No saturation needed
        return value & 0xFFFFFFFFL;
    }

    // ========== BIG ENDIAN HELPERS ==========

    public static void writeInt32BEAt(byte[] buffer, int value, int offset) {
        // Writes the most significant byte first, so 0x01020304 becomes 01 02 03 04. The byte
        // casts keep only the low 8 bits, so >>> and >> give the same bytes here.
        buffer[offset] = (byte)(value >>> 24 & 0xFF);
        buffer[offset + 1] = (byte)(value >> 16);
        buffer[offset + 2] = (byte)(value >> 8);
        buffer[offset + 3] = (byte)value;
    }

    public static void writeInt32BE(byte[] buffer, int value) {
        writeInt32BEAt(buffer, value, 0);
    }

    // ========== BULK COPY HELPERS ==========

    public static void copy4Offset(byte[] destination, byte[] source, int destOffset, int sourceOffset) {
        System.arraycopy(source, sourceOffset, destination, destOffset, 4);
    }

    public static void copy4FromBuffer(ByteSource destination, ByteSource source,
                                       int destOffset, int sourceOffset) {
        // Copies the four bytes one at a time in ascending order.
        destination.setByte(destOffset, source.getByte(sourceOffset));
        destination.setByte(destOffset + 1, source.getByte(sourceOffset + 1));
        destination.setByte(destOffset + 2, source.getByte(sourceOffset + 2));
        destination.setByte(destOffset + 3, source.getByte(sourceOffset + 3));
    }

    public static void copy4At(byte[] dst, byte[] src, int index) {
        System.arraycopy(src, 0, dst, index, 4);
    }

    // ========== ADDITIONAL WRITE METHODS ==========

    public static void writeInt32LEToBuffer(ByteSource buffer, int value, int offset) {
        // Writes the least significant byte first, so 0x01020304 becomes 04 03 02 01.
        buffer.setByte(offset + 3, (byte)(value >> 24));
        buffer.setByte(offset + 2, (byte)(value >> 16));
        buffer.setByte(offset + 1, (byte)(value >> 8));
        buffer.setByte(offset, (byte)value);
    }

    public static void writeInt32BEToBuffer(ByteSource buffer, int value, int offset) {
        buffer.setByte(offset, (byte)(value >> 24));
        buffer.setByte(offset + 1, (byte)(value >> 16));
        buffer.setByte(offset + 2, (byte)(value >> 8));
        buffer.setByte(offset + 3, (byte)value);
    }

    /**
     * Packs four bytes into a single integer (Big-Endian)
     *
     * @param b3 Most significant byte (bits 31-24)
     * @param b2 Second byte (bits 23-16)
     * @param b1 Third byte (bits 15-8)
     * @param b0 Least significant byte (bits 7-0)
     * @return 32-bit integer containing the four bytes
     */
    public static int packBytesBE(int b3, int b2, int b1, int b0) {
        // Each argument must lie in 0..255, because a sign-extended byte would set the higher
        // bits. Example: packBytesBE(0x12, 0x34, 0x56, 0x78) = 0x12345678.
        return (b3 << 24) | (b2 << 16) | (b1 << 8) | b0;
    }

    // ========== BULK COPY HELPERS (2) ==========

    public static void copy4(byte[] destination, byte[] source) {
        copy4Offset(destination, source, 0, 0);
    }

    // ========== WRITE METHODS ==========

    public static void writeInt32LEAt(byte[] buffer, int value, int offset) {
        buffer[offset + 3] = (byte)(value >> 24);
        buffer[offset + 2] = (byte)(value >> 16);
        buffer[offset + 1] = (byte)(value >> 8);
        buffer[offset] = (byte)value;
    }

    public static void writeInt32LE(byte[] buffer, int value) {
        buffer[3] = (byte)(value >> 24);
        buffer[2] = (byte)(value >> 16);
        buffer[1] = (byte)(value >> 8);
        buffer[0] = (byte)value;
    }

    public static void writeInt64BEAt(byte[] buffer, long value, int offset) {
        buffer[offset] = (byte)(value >> 56);
        buffer[offset + 1] = (byte)(value >> 48);
        buffer[offset + 2] = (byte)(value >> 40);
        buffer[offset + 3] = (byte)(value >> 32);
        buffer[offset + 4] = (byte)(value >> 24);
        buffer[offset + 5] = (byte)(value >> 16);
        buffer[offset + 6] = (byte)(value >> 8);
        buffer[offset + 7] = (byte)value;
    }

    public static void writeInt64BE(byte[] buffer, long value) {
        writeInt64BEAt(buffer, value, 0);
    }

    // ========== BYTE ARRAY CONVERSION ==========

    public static byte[] toBytesBE(int value) {
        byte[] result = new byte[4];
        writeInt32BE(result, value);
        return result;
    }

    public static byte[] toBytesLE(int value) {
        byte[] result = new byte[4];
        writeInt32LE(result, value);
        return result;
    }

    // ========== BIG-ENDIAN CONVERSION METHODS ==========

    public static int readUInt16BEAt(byte[] buffer, int offset) {
        // & 0xFF undoes Java's sign extension of bytes. Without it, a byte 0xFF would read as -1
        // and fill the upper bits.
        return (buffer[offset] & 0xFF) << 8 | buffer[offset + 1] & 0xFF;
    }

    public static int readUInt16BE(byte[] buffer) {
        return readUInt16BEAt(buffer, 0);
    }

    public static int readUInt24BEAt(byte[] buffer, int offset) {
        return (buffer[offset] & 0xFF) << 16 | (buffer[offset + 1] & 0xFF) << 8 | buffer[offset + 2] & 0xFF;
    }

    public static int readUInt24BE(byte[] buffer) {
        return readUInt24BEAt(buffer, 0);
    }

    public static int readInt32BEAt(byte[] buffer, int offset) {
        // The result is signed, so the bytes 80 00 00 00 give Integer.MIN_VALUE.
        return (buffer[offset] & 0xFF) << 24 | (buffer[offset + 1] & 0xFF) << 16
                | (buffer[offset + 2] & 0xFF) << 8 | buffer[offset + 3] & 0xFF;
    }

    public static int readInt32BE(byte[] buffer) {
        return readInt32BEAt(buffer, 0);
    }

    public static long readInt64BEAt(byte[] buffer, int offset) {
        return ((long)buffer[offset] & 255L) << 56
                | ((long)buffer[offset + 1] & 255L) << 48
                | ((long)buffer[offset + 2] & 255L) << 40
                | ((long)buffer[offset + 3] & 255L) << 32
                | ((long)buffer[offset + 4] & 255L) << 24
                | ((long)buffer[offset + 5] & 255L) << 16
                | ((long)buffer[offset + 6] & 255L) << 8
                | (long)buffer[offset + 7] & 255L;
    }

    public static long readInt64BE(byte[] buffer) {
        return ((long)buffer[0] & 255L) << 56
                | ((long)buffer[1] & 255L) << 48
                | ((long)buffer[2] & 255L) << 40
                | ((long)buffer[3] & 255L) << 32
                | ((long)buffer[4] & 255L) << 24
                | ((long)buffer[5] & 255L) << 16
                | ((long)buffer[6] & 255L) << 8
                | (long)buffer[7] & 255L;
    }

    // ========== ENDIANNESS CONVERSION ==========

    public static int reverseBytes(int value) {
        // Working in long keeps the top-byte mask 4278190080 (0xFF000000) positive. Example:
        // 0x11223344 becomes 0x44332211.
        return (int)(((long)value & 255L) << 24
                | ((long)value & 65280L) << 8
                | ((long)value & 16711680L) >> 8
                | ((long)value & 4278190080L) >> 24);
    }

    // ========== LITTLE-ENDIAN CONVERSION METHODS ==========

    public static int readUInt16LEAt(byte[] buffer, int offset) {
        // The byte at offset is the low byte, so 34 12 reads as 0x1234.
        return (buffer[offset + 1] & 0xFF) << 8 | buffer[offset] & 0xFF;
    }

    public static int readUInt16LE(byte[] buffer) {
        return readUInt16LEAt(buffer, 0);
    }

    public static int readUInt24LEAt(byte[] buffer, int offset) {
        return (buffer[offset + 2] & 0xFF) << 16 | (buffer[offset + 1] & 0xFF) << 8 | buffer[offset] & 0xFF;
    }

    public static int readUInt24LE(byte[] buffer) {
        return readUInt24LEAt(buffer, 0);
    }

    public static int readInt32LEFromBuffer(ByteSource buffer, int offset) {
        // Uses the same layout as readInt32LEAt, read through a ByteSource.
        return (buffer.getByte(offset + 3) & 0xFF) << 24 | (buffer.getByte(offset + 2) & 0xFF) << 16
                | (buffer.getByte(offset + 1) & 0xFF) << 8 | buffer.getByte(offset) & 0xFF;
    }

        public static int readInt32LEAt(byte[] buffer, int offset) {
        return (buffer[offset + 3] & 0xFF) << 24 | (buffer[offset + 2] & 0xFF) << 16
                | (buffer[offset + 1] & 0xFF) << 8 | buffer[offset] & 0xFF;
    }

        public static int readInt32LE(byte[] buffer) {
        return readInt32LEAt(buffer, 0);
    }

        public static long readInt64LEAt(byte[] buffer, int offset) {
        return ((long) buffer[offset + 7] & 255L) << 56
                | ((long) buffer[offset + 6] & 255L) << 48
                | ((long) buffer[offset + 5] & 255L) << 40
                | ((long) buffer[offset + 4] & 255L) << 32
                | ((long) buffer[offset + 3] & 255L) << 24
                | ((long) buffer[offset + 2] & 255L) << 16
                | ((long) buffer[offset + 1] & 255L) << 8
                | (long) buffer[offset] & 255L;
    }

        public static long readInt64LE(byte[] buffer) {
        return readInt64LEAt(buffer, 0);
    }

        public static int readUInt8(byte[] buffer) {
        return readUInt8At(buffer, 0);
    }

        public static int readUInt8At(byte[] buffer, int offset) {
        return buffer[offset] & 0xFF;
    }

    // ========== COLOR/PIXEL OPERATIONS ==========

    public static int replicateByte(int alpha) {
        // Copies alpha into all four bytes, so 0xAB gives 0xABABABAB. Inputs above 255 carry into
        // the neighbouring bytes.
        return alpha * 0x01010101;
    }

/**
 * Looks up a value in the color table, optionally at the mirrored index
 *
 * @param isLvc True to look up at the mirrored index (255 - luma)
 * @param luma Index value to lookup
 * @return Table value at the selected index
 */
public static int lookupWeight(boolean isLvc, byte luma) {
    // luma & 0xFF turns the signed byte into an index from 0 to 255, so the table needs 256
    // entries. Example: luma -1 reads index 255 directly and index 0 when mirrored.
    if (!isLvc) {
        // Direct lookup
        return (int) ColorTables.weights[luma & 0xFF];
    } else {
        // Mirrored lookup
        return (int) ColorTables.weights[255 - (luma & 0xFF)];
    }
}
}
