package com.belvovio.editor.internal.c.a.i.internal.webp2;

import com.belvovio.editor.internal.collections2.BitArray2;
import com.belvovio.editor.internal.c.a.i.internal.utils.ArrayUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Bit-level reading operations for binary data
 * Handles both byte and bit level reading from a data stream
 *
 * Key Responsibilities:
 * - Read bytes from the data stream
 * - Accumulate bits across byte boundaries
 * - Extract bit lists, flags, and values from accumulated bits
 * - Peek operations with position preservation
 */
public class BitReader {
    private final Stream stream;
    /**
     * Holds the last byte read from the stream while some of its bits are unread, and is null when
     * no partial byte is pending. readBitList replaces the array rather than changing it, so
     * peekBitList can restore it by reference.
     */
    private BitArray2 pendingBits;  // Accumulated bit buffer
    /**
     * Index of the next unread bit in pendingBits. A value of 8 means the cached byte is used up.
     */
    private int bitPosition;         // Logical bit pointer - range [0, 8]

    /**
     * Constructor for BitReader
     * Creates a reader over the given stream
     *
     * @param stream data stream to read from
     */
    public BitReader(Stream stream) {
        this.stream = stream;
    }

    /**
     * Gets the underlying stream
     * @return Stream being read from
     */
    public Stream getStream() {
        return this.stream;
    }

    // ==================== BYTE READING ====================

    /**
     * Reads a specified number of bytes from the data stream
     *
     * @param size Number of bytes to read
     * @return Array of bytes read from stream
     */
    public byte[] readBytes(int size) {
        // Byte reads go straight to the stream and bypass the bit cache, so pending bits stay for
        // the next bit read. Any bytes the read does not fill stay zero.
        byte[] data = new byte[size];
        stream.read(data, 0, size);
        return data;
    }

    /**
     * Reads a single byte and returns it as unsigned byte
     *
     * @return Unsigned byte value (0-255)
     */
    public int readByte() {
        byte[] buffer = readBytes(1);
        return BitConverter2.readUInt8(buffer);
    }

    /**
     * Reads a 16-bit unsigned integer
     *
     * @param bigEndian True for big-endian, false for little-endian
     * @return 16-bit value as integer
     */
    public int readUInt16(boolean bigEndian) {
        byte[] data = readBytes(2);
        return bigEndian ? BitConverter2.readUInt16BE(data) : BitConverter2.readUInt16LE(data);
    }

    /**
     * Reads a 16-bit unsigned integer in little-endian order (default)
     *
     * @return 16-bit value as integer
     */
    public int readUInt16LE() {
        return readUInt16(false);
    }

    /**
     * Reads a 24-bit unsigned integer
     *
     * @param bigEndian True for big-endian, false for little-endian
     * @return 24-bit value as integer
     */
    public int readUInt24(boolean bigEndian) {
        byte[] data = readBytes(3);
        return bigEndian ?
                BitConverter2.readUInt24BE(data) :
                BitConverter2.readUInt24LE(data);
    }

    /**
     * Reads a 24-bit unsigned integer in little-endian order (default)
     *
     * @return 24-bit value as integer
     */
    public int readUInt24LE() {
        return readUInt24(false);
    }

    /**
     * Reads a 32-bit signed integer
     *
     * @param bigEndian True for big-endian, false for little-endian
     * @return 32-bit value as integer
     */
    public int readUInt32(boolean bigEndian) {
        // The value is signed, so bytes that set the top bit yield a negative int. Mask with &
        // 0xFFFFFFFFL to get the unsigned value.
        byte[] data = readBytes(4);
        return bigEndian ?
                BitConverter2.readInt32BE(data) :
                BitConverter2.readInt32LE(data);
    }

    /**
     * Reads a 32-bit signed integer in little-endian order (default)
     *
     * @return 32-bit value as integer
     */
    public int readUInt32LE() {
        return readUInt32(false);
    }

    /**
     * Reads a 64-bit integer
     *
     * @param bigEndian True for big-endian, false for little-endian
     * @return 64-bit value as long
     */
    public long readUInt64(boolean bigEndian) {
        // Signed like readUInt32, so values of 2^63 or more come back negative.
        byte[] data = readBytes(8);
        return bigEndian ? BitConverter2.readInt64BE(data) :
                BitConverter2.readInt64LE(data);
    }

    /**
     * Reads a 64-bit integer in little-endian order (default)
     *
     * @return 64-bit value as long
     */
    public long readUInt64LE() {
        return readUInt64(false);
    }

    /**
     * Reads a 32-bit unsigned integer in little-endian order
     *
     * @return 32-bit integer value
     */
    public int readUInt32Default(){
        return readUInt32LE();
    }

    // ==================== BIT READING - Core Logic ====================

    /**
     * Reads a list of bits from bitstream
     * This is the primary bit reading method that handles accumulation across byte boundaries
     *
     * Logic:
     * 1. If bit cache has pending bits, take as many as possible from it
     * 2. If more bits needed, read enough whole bytes from stream
     * 3. Keep the last byte read as the new bit cache
     * 4. Copy the remaining bits to the result and set bitPosition to the next unread bit
     * 5. Return accumulated bit list
     *
     * @param bitCount Number of bits to read
     * @return BitArray2 containing the bit list
     */
    public BitArray2 readBitList(int bitCount){
        BitArray2 result = new BitArray2(bitCount);
        int bitsOffset = 0;

        // Step 1: Check if we have pending bits in cache
        if (pendingBits != null) {
            // Takes at most 8 - bitPosition bits. A cache at bitPosition 8 yields none and is
            // dropped.
            BitArray2 cachedBits = takeCachedBits(bitCount);
            bitsOffset = cachedBits.size();
            copyBitRangeFromStart(cachedBits, result, 0, bitsOffset);
        }

        // Step 2: Collect remaining bits from new bytes
        int remainingBits = bitCount - bitsOffset;
        // When the cache covered the whole request, no byte is read from the stream.
        if (remainingBits > 0) {
            // Step 3: Calculate how many bytes to read
            int numberOfBytes = ArrayUtils.ceilDiv(remainingBits, 8);

            // Step 4: Read required bytes
            byte[] byteData = readBytes(numberOfBytes);

            // Step 5: Save last byte to cache for future use
            pendingBits = new BitArray2(new byte[] { byteData[numberOfBytes - 1] });
            // This is temporary and is overwritten with the real position once the bits are
            // copied.
            bitPosition = 0;

            // Step 6: Copy remaining bits to result
            BitArray2 byteArray = new BitArray2(byteData);
            // Example: 11 bits from 2 bytes leave bitPosition = 8 - (16 - 11) = 3, so bits 3 to 7
            // of the last byte stay cached. A multiple of 8 leaves bitPosition at 8, and the next
            // read discards that byte.
            copyBitRange(byteArray, result, 0, remainingBits, bitsOffset);

            // Step 7: Update bit position for next read
            bitPosition = 8 - (numberOfBytes * 8 - remainingBits);
        }

        return result;
    }

    /**
     * Reads bits and, if requested, restores the stream and bit cache state afterwards
     *
     * @param bitCount Number of bits to peek
     * @param preserveState True to preserve stream and cache position
     * @return BitArray2 containing the peeked bits
     */
    public BitArray2 peekBitList(int bitCount, boolean preserveState) {
        // All three values are needed to undo a read. The cache can be restored by reference
        // because reading never modifies the cached array.
        BitArray2 savedCache = this.pendingBits;  // Save current cache
        int savedPosition = this.bitPosition;      // Save current bit position
        long savedStreamPos = this.stream.getPosition();  // Save stream position

        BitArray2 bits = readBitList(bitCount);   // Read requested bits

        // Restore original state
        if (preserveState) {
            this.pendingBits = savedCache;
            this.bitPosition = savedPosition;
            this.stream.setPosition(savedStreamPos);
        }

        return bits;
    }

    /**
     * Reads a single flag (bit) from bitstream
     *
     * @param preserveState True to preserve stream and cache position
     * @return Boolean value of the bit
     */
    public boolean readBitFlag(boolean preserveState) {
        // With preserveState true, the bit is only peeked and the next read returns it again.
        BitArray2 bits = peekBitList(1, preserveState);
        return bits.get(0);
    }

    /**
     * Reads a single flag (bit) without preserving state
     *
     * @return Boolean value of the bit
     */
    public boolean readBitFlagAdvance() {
        return readBitFlag(false);
    }

    /**
     * Reads bits as an integer value
     *
     * @param bitCount Number of bits to read
     * @param preserveState True to preserve stream and cache position
     * @return Integer value formed from the bits
     */
    public int readBitValue(int bitCount, boolean preserveState) {
        // The bits are packed through BitConverter2.readBitsValue, so a bitCount above 32 does not
        // fit in the result.
        BitArray2 bits = peekBitList(bitCount, preserveState);
        return BitConverter2.readBitsValueDefault(bits, 0, bitCount);
    }

    /**
     * Reads bits as an integer value without state preservation
     *
     * @param bitCount Number of bits to read
     * @return Integer value from the bits
     */
    public int readBitValueUnsigned(int bitCount) {
        // Same as readBitValue(bitCount, false), so the bits are consumed.
        BitArray2 bits = peekBitList(bitCount, false);
        return BitConverter2.readBitsValueDefault(bits, 0, bitCount);
    }

    /**
     * Takes bits from the cache buffer
     * Determines how many bits to copy and updates cache position
     *
     * @param bitCount Number of bits to take from cache
     * @return BitArray2 containing the taken bits
     */
    private BitArray2 takeCachedBits(int bitCount) {
        // Calculate how many bits can be taken from current cache position
        int bitsToCopy = Math.min(bitCount, 8 - this.bitPosition);

        // Create result array for the taken bits
        BitArray2 result = new BitArray2(bitsToCopy);

        // Copy bits from cache starting at current bit position
        copyBitRangeFromStart(this.pendingBits, result, this.bitPosition, bitsToCopy);

        // Update bit pointer position in cache
        this.bitPosition = this.bitPosition + bitsToCopy;

        // Clear cache if all 8 bits were exhausted
        if (this.bitPosition == 8) {
            // Dropping the exhausted byte makes readBitList fetch further bits from the stream.
            this.pendingBits = null;
        }

        return result;
    }

    /**
     * Resets the bit cache and position pointer
     */
    public void resetBitCache() {
        // Discards any partial byte, so the next bit read starts at the stream's next byte.
        this.pendingBits = null;
        this.bitPosition = 0;
    }

    // ==================== Helper Methods ====================

    /**
     * Copies a range of bits from source to destination
     * Used for moving bits between arrays during bit reading operations
     *
     * @param source Source BitArray2 to copy from
     * @param dest Destination BitArray2 to copy to
     * @param sourceBitOffset Starting offset in source array
     * @param bitCount Number of bits to copy
     * @param destBitOffset Starting offset in destination array
     */
    private static void copyBitRange(BitArray2 source, BitArray2 dest,
                                     int sourceBitOffset, int bitCount, int destBitOffset){
        // dest must hold at least destBitOffset + bitCount bits, and source at least
        // sourceBitOffset + bitCount bits.
        int i = destBitOffset;
        for (int j = sourceBitOffset; j < sourceBitOffset + bitCount; j++){
            dest.set(i, source.get(j));
            i++;
        }
    }

    /**
     * Copies a range of bits from source to the start of destination
     *
     * @param source Source BitArray2 to copy from
     * @param dest Destination BitArray2 to copy to
     * @param offset Starting offset in source array
     * @param bitCount Number of bits to copy
     */
    private static void copyBitRangeFromStart(BitArray2 source, BitArray2 dest, int offset, int bitCount) {
        copyBitRange(source, dest, offset, bitCount, 0);
    }
}
