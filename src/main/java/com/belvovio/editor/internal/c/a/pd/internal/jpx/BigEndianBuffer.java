package com.belvovio.editor.internal.c.a.pd.internal.jpx;

/**
 * Each value is split big-endian across parallel byte arrays indexed by position. Short pairs 0
 * and 1 and the four int arrays are independent.
 */
class BigEndianBuffer {
    private final byte[] hiByte0;
    private final byte[] loByte0;
    private final byte[] hiByte1;
    private final byte[] loByte1;
    private final byte[] hiByte2;
    private final byte[] loByte2;
    private final byte[] hiByte3;
    private final byte[] loByte3;

    // Constructor
    public BigEndianBuffer(int length) {
        this.hiByte0 = new byte[length];
        this.loByte0 = new byte[length];
        this.hiByte1 = new byte[length];
        this.loByte1 = new byte[length];
        this.hiByte2 = new byte[length];
        this.loByte2 = new byte[length];
        this.hiByte3 = new byte[length];
        this.loByte3 = new byte[length];
    }

    // Set short value in hiByte1 and loByte1
    public void setShortHigh(int index, int value) {
        // Example: 0x1234 stores 0x12 in hiByte1 and 0x34 in loByte1.
        checkShortRange(value);
        hiByte1[index] = (byte) (value >> 8);
        loByte1[index] = (byte) value;
    }

    // Set short value in hiByte0 and loByte0
    public void setShortLow(int index, int value) {
        checkShortRange(value);
        hiByte0[index] = (byte) (value >> 8);
        loByte0[index] = (byte) value;
    }

    // Check if short value is in range [0, 65535]
    private void checkShortRange(int value) {
        // Negative values and values above 16 bits throw NumberFormatException rather than being
        // truncated.
        if (value < 0 || value > 65535) {
            throw new NumberFormatException("Value out of range [0, 65535]:" + value);
        }
    }

    // Set int value in hiByte2, loByte2, hiByte3, loByte3
    public void setInt(int index, long value) {
        if (value < 0 || value > 0xFFFFFFFFL) {
            throw new NumberFormatException("Value out of range [0, 4,294,967,295]: " + value);
        }
        // Example: 0x12345678 stores 0x12, 0x34, 0x56 and 0x78 in hiByte2, loByte2, hiByte3 and
        // loByte3.
        hiByte2[index] = (byte) (value >> 24);
        loByte2[index] = (byte) (value >> 16);
        hiByte3[index] = (byte) (value >> 8);
        loByte3[index] = (byte) value;
    }

    // Get short value from hiByte0 and loByte0
    public int getShortHigh(int index) {
        // Reads pair 0, which is the pair setShortLow writes.
        return combineShort(hiByte0[index], loByte0[index]);
    }

    // Get short value from hiByte1 and loByte1
    public int getShortLow(int index) {
        // Reads pair 1, which is the pair setShortHigh writes.
        return combineShort(hiByte1[index], loByte1[index]);
    }

    // Get int value from hiByte2, loByte2, hiByte3, loByte3
    public long getInt(int index) {
        return combineInt(hiByte2[index], loByte2[index], hiByte3[index], loByte3[index]);
    }

    // Combine bytes to form short value
    public int combineShort(byte b1, byte b2) {
        // Masking stops sign extension, so 0xFF and 0xFE give 65534, not a negative value.
        return (b1 & 0xFF) << 8 | (b2 & 0xFF);
    }

    // Combine bytes to form unsigned int value
    public long combineInt(byte b1, byte b2, byte b3, byte b4) {
        // The first byte is widened to long before the shift by 24, so 0xFF,0,0,0 gives 4278190080
        // instead of a negative int.
        return (long) (b1 & 0xFF) << 24 | (b2 & 0xFF) << 16 | (b3 & 0xFF) << 8 | (b4 & 0xFF);
    }
}
