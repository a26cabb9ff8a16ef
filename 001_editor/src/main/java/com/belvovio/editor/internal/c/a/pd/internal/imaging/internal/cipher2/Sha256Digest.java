/*
 * Computes a SHA-256 digest incrementally: processBytes gathers input into 64-byte blocks and runs
 * each full block through processBlock, keeping any leftover bytes in buffer. finish pads the
 * leftover and appends the total message length in bits, then serializes the eight 32-bit state
 * words big-endian into 32 bytes. The state words are held in longs, and masking with
 * UINT_MAX_VALUE gives unsigned 32-bit arithmetic. bitLength, buffer, bufferLength, hashState and
 * messageSchedule persist across calls until reset starts a new message.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils2;

public class Sha256Digest extends GeneralDigest {
    private static final int BLOCK_SIZE = 64; /* blocsize on compute hash function */
    private static final long UINT_MAX_VALUE = 0xffffffffL;

    /**
     * Despite its name, this counts bytes: processBlock adds 64 for each block, and padMessage
     * multiplies it by 8 only when writing the length.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64 bitLength;
    private byte[] buffer;
    /**
     * Number of pending bytes in buffer, always below 64 between calls.
     */
    private int bufferLength;

    private long[] hashState = new long[8];
    private long[] messageSchedule = new long[BLOCK_SIZE];

    public Sha256Digest() {
        buffer = new byte[BLOCK_SIZE];
        reset();
    }

    @Override
    protected void processBytes(byte[] rgbData, int ibStart, int cbSize) {
        active = 1;

        // When buffer holds a partial block, top it up first. If the input cannot fill it, just
        // append and stop. Example: bufferLength 10 and cbSize 100 give onFill 54, and that
        // completed block is processed; the remaining 46 bytes then skip the loop and become the
        // new 10-to-46 leftover.
        if (this.bufferLength != 0) {
            if (cbSize < BLOCK_SIZE - bufferLength) {
                ArrayUtils2.copy(ArrayUtils.wrap(rgbData), ibStart, ArrayUtils.wrap(this.buffer), bufferLength, cbSize);
                this.bufferLength += cbSize;
                return;
            } else {
                int onFill = BLOCK_SIZE - bufferLength;
                ArrayUtils2.copy(ArrayUtils.wrap(rgbData), ibStart, ArrayUtils.wrap(this.buffer), bufferLength, onFill);
                processBlock(buffer, 0);
                this.bufferLength = 0;
                ibStart += onFill;
                cbSize -= onFill;
            }
        }

        // Hashes whole blocks straight from the caller's array without copying; the bound rounds
        // cbSize down to a multiple of 64.
        for (int offset = 0; offset < cbSize - (cbSize % BLOCK_SIZE); offset += BLOCK_SIZE) {
            processBlock(rgbData, ibStart + offset);
        }

        // Saves the tail for the next call or for finish. When the tail is zero, bufferLength is
        // already 0 from reset or from the fill branch.
        if ((cbSize % BLOCK_SIZE) != 0) {
            ArrayUtils2.copy(ArrayUtils.wrap(rgbData), ibStart + (cbSize - (cbSize % BLOCK_SIZE)), ArrayUtils.wrap(buffer), 0, cbSize % BLOCK_SIZE);
            this.bufferLength = cbSize % BLOCK_SIZE;
        }
    }

    @Override
    protected byte[] finish() {
        byte[] tempHash = new byte[32];

        // Processes the final one or two padded blocks, which leaves hashState holding the
        // finished digest.
        padMessage(buffer, 0, bufferLength);

        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 4; j++) {
                // Emits each word most significant byte first. The mask drops any carry above bit
                // 31 that the unmasked additions in processBlock left behind.
                tempHash[i * 4 + j] = (byte) ((hashState[i] & UINT_MAX_VALUE) >> (24 - j * 8));
            }
        }

        active = 0;

        return tempHash;
    }

    @Override
    public void reset() {
        this.bitLength = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64("0");
        this.bufferLength = 0;

        // Standard SHA-256 initial hash values. Each new message starts from these.
        hashState[0] = 0x6a09e667L;
        hashState[1] = 0xbb67ae85L;
        hashState[2] = 0x3c6ef372L;
        hashState[3] = 0xa54ff53aL;
        hashState[4] = 0x510e527fL;
        hashState[5] = 0x9b05688cL;
        hashState[6] = 0x1f83d9abL;
        hashState[7] = 0x5be0cd19L;
    }

    private void processBlock(byte[] buffer, int offset) {
        // Temporary variables for processBlock
        long[] ROUND_CONSTANTS = Sha256Constants.ROUND_CONSTANTS;
        long[] messageSchedule = this.messageSchedule;

        // Count the bytes of this block
        this.bitLength = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.add(this.bitLength, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64(String.valueOf(BLOCK_SIZE)));

        // Init the first 16 words in the array
        for (int t = 0; t < 16; t++) {
            // The int shifts can produce a negative value that sign-extends into the long. Every
            // later read masks with UINT_MAX_VALUE, which removes the extra bits.
            messageSchedule[t] = ((buffer[offset + t * 4] & 0xff) << 24) | ((buffer[offset + t * 4 + 1] & 0xff) << 16) | ((buffer[offset + t * 4 + 2] & 0xff) << 8) | (buffer[offset + t * 4 + 3] & 0xff);
        }

        for (int t = 16; t < 64; t++) {
            // Each OR pair is a 32-bit rotate right. Example: x=1 gives 1>>>7=0 and
            // 1<<25=0x02000000, so bit 0 moves to bit 25. Java binds & tighter than ^, so each
            // masked rotation is XORed as a whole.
            long s0 = (((messageSchedule[t - 15] & UINT_MAX_VALUE) >>> 7) | ((messageSchedule[t - 15] & UINT_MAX_VALUE) << 25)) & UINT_MAX_VALUE ^
                    (((messageSchedule[t - 15] & UINT_MAX_VALUE) >>> 18) | ((messageSchedule[t - 15] & UINT_MAX_VALUE) << 14)) & UINT_MAX_VALUE ^
                    ((messageSchedule[t - 15] & UINT_MAX_VALUE) >>> 3);

            long s1 = (((messageSchedule[t - 2] & UINT_MAX_VALUE) >>> 17) | ((messageSchedule[t - 2] & UINT_MAX_VALUE) << 15)) & UINT_MAX_VALUE ^
                    (((messageSchedule[t - 2] & UINT_MAX_VALUE) >>> 19) | ((messageSchedule[t - 2] & UINT_MAX_VALUE) << 13)) & UINT_MAX_VALUE ^
                    ((messageSchedule[t - 2] & UINT_MAX_VALUE) >>> 10);

            // This sum of four 32-bit values may exceed 32 bits. It is stored unmasked, and
            // readers mask it.
            messageSchedule[t] = (s1 & UINT_MAX_VALUE) + (messageSchedule[t - 7] & UINT_MAX_VALUE) + (s0 & UINT_MAX_VALUE) + (messageSchedule[t - 16] & UINT_MAX_VALUE);
        }

        long a = hashState[0];
        long b = hashState[1];
        long c = hashState[2];
        long d = hashState[3];
        long e = hashState[4];
        long f = hashState[5];
        long g = hashState[6];
        long h = hashState[7];

        for (int t = 0; t < 64; t++) {
            // Same rotate pattern over e by 6, 11 and 25. Below, ch takes bits of f where e is 1
            // and bits of g where e is 0.
            long s1 = (((e & UINT_MAX_VALUE) >>> 6) | ((e & UINT_MAX_VALUE) << 26)) & UINT_MAX_VALUE ^
                    (((e & UINT_MAX_VALUE) >>> 11) | ((e & UINT_MAX_VALUE) << 21)) & UINT_MAX_VALUE ^
                    (((e & UINT_MAX_VALUE) >>> 25) | ((e & UINT_MAX_VALUE) << 7)) & UINT_MAX_VALUE;

            long ch = ((e & UINT_MAX_VALUE) & (f & UINT_MAX_VALUE)) ^ ((~(e & UINT_MAX_VALUE)) & (g & UINT_MAX_VALUE)) & UINT_MAX_VALUE;

            // At most five 32-bit terms, so the sum stays far below the long range; carries are
            // discarded by later masks.
            long temp1 = (h & UINT_MAX_VALUE) + s1 + ch + (ROUND_CONSTANTS[t] & UINT_MAX_VALUE) + (messageSchedule[t] & UINT_MAX_VALUE);

            long s0 = (((a & UINT_MAX_VALUE) >>> 2) | ((a & UINT_MAX_VALUE) << 30)) & UINT_MAX_VALUE ^
                    (((a & UINT_MAX_VALUE) >>> 13) | ((a & UINT_MAX_VALUE) << 19)) & UINT_MAX_VALUE ^
                    (((a & UINT_MAX_VALUE) >>> 22) | ((a & UINT_MAX_VALUE) << 10)) & UINT_MAX_VALUE;

            // Majority of a, b and c per bit.
            long maj = ((a & UINT_MAX_VALUE) & (b & UINT_MAX_VALUE)) ^ ((a & UINT_MAX_VALUE) & (c & UINT_MAX_VALUE)) ^ ((b & UINT_MAX_VALUE) & (c & UINT_MAX_VALUE)) & UINT_MAX_VALUE;

            long temp2 = s0 + maj;

            h = g;
            g = f;
            f = e;
            // e and a are kept unmasked; the next round masks them on use.
            e = (d & UINT_MAX_VALUE) + (temp1 & UINT_MAX_VALUE);
            d = c;
            c = b;
            b = a;
            a = (temp1 & UINT_MAX_VALUE) + (temp2 & UINT_MAX_VALUE);
        }

        // Adds this block's result into the running state modulo 2^32. The stored sum may carry
        // one extra bit, which finish and the next block mask off.
        hashState[0] = (hashState[0] & UINT_MAX_VALUE) + (a & UINT_MAX_VALUE);
        hashState[1] = (hashState[1] & UINT_MAX_VALUE) + (b & UINT_MAX_VALUE);
        hashState[2] = (hashState[2] & UINT_MAX_VALUE) + (c & UINT_MAX_VALUE);
        hashState[3] = (hashState[3] & UINT_MAX_VALUE) + (d & UINT_MAX_VALUE);
        hashState[4] = (hashState[4] & UINT_MAX_VALUE) + (e & UINT_MAX_VALUE);
        hashState[5] = (hashState[5] & UINT_MAX_VALUE) + (f & UINT_MAX_VALUE);
        hashState[6] = (hashState[6] & UINT_MAX_VALUE) + (g & UINT_MAX_VALUE);
        hashState[7] = (hashState[7] & UINT_MAX_VALUE) + (h & UINT_MAX_VALUE);
    }

    private void padMessage(byte[] buffer, int offset, int bufferLength) {
        // Total message length in bytes
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64 bitLength_le = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.add(this.bitLength, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64(String.valueOf(bufferLength)));

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64 BLOCK_SIZE64 = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64(String.valueOf(BLOCK_SIZE));
        // Remainder = total − 64·floor(total/64), found by dividing, truncating through a float,
        // multiplying and subtracting.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64 reminder = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.subtract(bitLength_le, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.multiply(BLOCK_SIZE64, new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64(Float.valueOf(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.divide(bitLength_le, BLOCK_SIZE64).toString()).intValue() + "")));

        int reminderInt = Integer.parseInt(reminder.toString());
        // Padding brings the data to 56 mod 64, leaving 8 bytes for the length. Example: remainder
        // 10 gives 46, so 10+46+8 = 64 bytes, one block. Remainder 56 gives 0, raised to 64, so
        // 56+64+8 = 128 bytes, two blocks. Remainder 55 gives 1, which holds only the 0x80 byte.
        int paddingSize = 56 - reminderInt;

        if (paddingSize < 1) {
            paddingSize += BLOCK_SIZE;
        }

        // Create a temporary buffer with the needed size
        byte[] temp = new byte[bufferLength + paddingSize + 8];

        // Copy the bytes into the temporary buffer
        for (int i = 0; i < bufferLength; i++) {
            temp[i] = buffer[i + offset];
        }

        // Add a single 1 bit to the end of the buffer
        temp[bufferLength] = (byte) 0x80;

        // Pad the rest with 0 bits
        for (int i = bufferLength + 1; i < bufferLength + paddingSize; i++) {
            temp[i] = 0;
        }

        // Copy the bit buffer length into the final 8 bytes of the padd
        writeLengthBytes(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftLeft(bitLength_le, 3), temp, bufferLength + paddingSize);

        // Process the padded message
        processBlock(temp, 0);

        // If there is enough data left over, we can process this block
        if ((bufferLength + paddingSize + 8) == 128) {
            processBlock(temp, 64);
        }
    }

    /**
     * Writes the 64-bit length most significant byte first, using shifts from 56 down to 0, into
     * bytes[offset..offset+7].
     */
    void writeLengthBytes(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64 bitLength, byte[] bytes, int offset) {
        int i = offset;

        bytes[i++] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftRight(bitLength, 56).byteValue();
        bytes[i++] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftRight(bitLength, 48).byteValue();
        bytes[i++] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftRight(bitLength, 40).byteValue();
        bytes[i++] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftRight(bitLength, 32).byteValue();
        bytes[i++] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftRight(bitLength, 24).byteValue();
        bytes[i++] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftRight(bitLength, 16).byteValue();
        bytes[i++] = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt64.shiftRight(bitLength, 8).byteValue();
        bytes[i++] = bitLength.byteValue();
    }
}
