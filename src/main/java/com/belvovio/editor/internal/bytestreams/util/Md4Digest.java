/*
 * Computes an MD4 hash incrementally. update copies input into a 64-byte block buffer and
 * compresses each full block into the four-word state, so the data never has to be held in full.
 * digest pads the last partial block, appends the bit length, compresses once or twice more and
 * writes the state out as 16 bytes. digest does not call reset, so reset must run before the same
 * instance hashes a new message.
 */
package com.belvovio.editor.internal.bytestreams.util;

/**
 * @ingroup com.belvovio.editor.internal.core.platform.system.bytestreams.util
 * Implementation of the MD4 hash algorithm.
 * Real-time processing of data, no need to store it before hash calculation.
 */
class Md4Digest {

    /**
     * Holds the current partial block; bufferOffset counts its filled bytes and stays below 64
     * between update calls.
     */
    private final byte[] buffer = new byte[64];
    private int bufferOffset;
    /**
     * Total message bytes seen; finish turns it into the bit count appended to the padding.
     */
    private long byteCount;

    private int[] state = new int[4];
    /**
     * Scratch space for the 16 words of the block being compressed.
     */
    private int[] words = new int[16];

    Md4Digest() {
         reset();
    }

    /**
     * Reset stored hash and initialize internal variables
     */
    public void reset() {
        bufferOffset = 0;
        byteCount = 0;

        // Load magic initialization constants
        state[0] = (int)0x67452301;
        state[1] = (int)0xefcdab89;
        state[2] = (int)0x98badcfe;
        state[3] = (int)0x10325476;
    }

    public byte[] digest() {
        byte[] bytes = new byte[16];
        finish(bytes, 0, 16);
        return bytes;
    }

    private void writeState(byte[] buffer, int offset) {
        for (int i = 0; i < 4; i++) {
            int state_i = state[i];

            for (int j = 0; j < 4; j++) {
                // Writes each state word least significant byte first, giving the 16-byte hash in
                // little-endian order.
                buffer[offset + i * 4 + j] = (byte) (state_i >>> (8 * j));
            }
        }
    }

    /**
     * Finalize calculation of hash and save hash to bytes array starting from offset index
     * @param buffer hash output byte array
     * @param offset output offset
     * @param length maximum bytes available for result
     */
    private void finish(byte[] buffer, int offset, int length) {
        // Write terminating bit and padding zeros
        this.buffer[bufferOffset++] = (byte) 0x80;
        int limit = (64 - 8);
        // If the 0x80 marker leaves no room for the 8-byte length, this block is zero-filled and
        // compressed, and the length goes into a fresh block. With 60 bytes buffered the marker
        // ends at 61, which is past 56, so two blocks are processed.
        if (bufferOffset > limit)
        {
            // Fill the remainder of the block
            while (bufferOffset < 64) {
                this.buffer[bufferOffset++] = 0;
            }
            processBlock(this.buffer, 0);
            bufferOffset = 0;
        }
        // Zero-fills up to byte 56; with 55 bytes buffered the marker takes byte 55 and the length
        // fits in the same block.
        while (bufferOffset < limit) {
            this.buffer[bufferOffset++] = 0;
        }

        // Write 64-bit bitCount
        long bitCount = byteCount * 8;
        // Writes the 64-bit message length in bits, least significant byte first, into bytes 56 to
        // 63.
        for (int shift = 0; shift < 64; shift += 8) {
            this.buffer[bufferOffset++] = (byte) (bitCount >>> shift);
        }

        // Process the last block and write hash state
        processBlock(this.buffer, 0);
        writeState(buffer, offset);
    }

    public void update(byte[] buffer, int offset, int length) {
        // Counted before buffering so that finish sees the full length however the input was split
        // across calls.
        byteCount += length;

        int bytesNeeded = 64 - bufferOffset;
        // Tops up the buffer, compresses it, then takes whole 64-byte blocks: with 10 bytes
        // buffered and 100 passed in, 54 complete the first block and the other 46 stay buffered.
        while (length >= bytesNeeded) {
            System.arraycopy(buffer, offset, this.buffer, this.bufferOffset, bytesNeeded);
            processBlock(this.buffer, 0);
            length -= bytesNeeded;
            offset += bytesNeeded;
            bufferOffset = 0;
            bytesNeeded = 64;
        }

        System.arraycopy(buffer, offset, this.buffer, this.bufferOffset, length);
        bufferOffset += length;
    }

    private void processBlock(byte[] block, int offset) {
        // Read block
        for (int i = 0; i < 16; i++) {
            // Assembles each word from four bytes, least significant first.
            words[i] = (block[offset++] & 0xFF) | ((block[offset++] & 0xFF) << 8) |
                    ((block[offset++] & 0xFF) << 16) | ((block[offset++] & 0xFF) << 24);
        }

        int st0 = state[0];
        int st1 = state[1];
        int st2 = state[2];
        int st3 = state[3];

        // First round: 16 steps over words 0 to 15 in order, with the roles of the four working
        // values rotating at each step and shifts cycling through 3, 7, 11 and 19.
        st0 = roundF(st0, st1, st2, st3, words[0], 3);
        st3 = roundF(st3, st0, st1, st2, words[1], 7);
        st2 = roundF(st2, st3, st0, st1, words[2], 11);
        st1 = roundF(st1, st2, st3, st0, words[3], 19);
        st0 = roundF(st0, st1, st2, st3, words[4], 3);
        st3 = roundF(st3, st0, st1, st2, words[5], 7);
        st2 = roundF(st2, st3, st0, st1, words[6], 11);
        st1 = roundF(st1, st2, st3, st0, words[7], 19);
        st0 = roundF(st0, st1, st2, st3, words[8], 3);
        st3 = roundF(st3, st0, st1, st2, words[9], 7);
        st2 = roundF(st2, st3, st0, st1, words[10], 11);
        st1 = roundF(st1, st2, st3, st0, words[11], 19);
        st0 = roundF(st0, st1, st2, st3, words[12], 3);
        st3 = roundF(st3, st0, st1, st2, words[13], 7);
        st2 = roundF(st2, st3, st0, st1, words[14], 11);
        st1 = roundF(st1, st2, st3, st0, words[15], 19);

        // Second round takes the words column-wise (0, 4, 8, 12, then 1, 5, ...) with shifts 3, 5,
        // 9 and 13.
        st0 = roundG(st0, st1, st2, st3, words[0], 3);
        st3 = roundG(st3, st0, st1, st2, words[4], 5);
        st2 = roundG(st2, st3, st0, st1, words[8], 9);
        st1 = roundG(st1, st2, st3, st0, words[12], 13);
        st0 = roundG(st0, st1, st2, st3, words[1], 3);
        st3 = roundG(st3, st0, st1, st2, words[5], 5);
        st2 = roundG(st2, st3, st0, st1, words[9], 9);
        st1 = roundG(st1, st2, st3, st0, words[13], 13);
        st0 = roundG(st0, st1, st2, st3, words[2], 3);
        st3 = roundG(st3, st0, st1, st2, words[6], 5);
        st2 = roundG(st2, st3, st0, st1, words[10], 9);
        st1 = roundG(st1, st2, st3, st0, words[14], 13);
        st0 = roundG(st0, st1, st2, st3, words[3], 3);
        st3 = roundG(st3, st0, st1, st2, words[7], 5);
        st2 = roundG(st2, st3, st0, st1, words[11], 9);
        st1 = roundG(st1, st2, st3, st0, words[15], 13);

        // Third round uses the word order 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15
        // with shifts 3, 9, 11 and 15.
        st0 = roundH(st0, st1, st2, st3, words[0], 3);
        st3 = roundH(st3, st0, st1, st2, words[8], 9);
        st2 = roundH(st2, st3, st0, st1, words[4], 11);
        st1 = roundH(st1, st2, st3, st0, words[12], 15);
        st0 = roundH(st0, st1, st2, st3, words[2], 3);
        st3 = roundH(st3, st0, st1, st2, words[10], 9);
        st2 = roundH(st2, st3, st0, st1, words[6], 11);
        st1 = roundH(st1, st2, st3, st0, words[14], 15);
        st0 = roundH(st0, st1, st2, st3, words[1], 3);
        st3 = roundH(st3, st0, st1, st2, words[9], 9);
        st2 = roundH(st2, st3, st0, st1, words[5], 11);
        st1 = roundH(st1, st2, st3, st0, words[13], 15);
        st0 = roundH(st0, st1, st2, st3, words[3], 3);
        st3 = roundH(st3, st0, st1, st2, words[11], 9);
        st2 = roundH(st2, st3, st0, st1, words[7], 11);
        st1 = roundH(st1, st2, st3, st0, words[15], 15);

        // Adds the block result into the running state; int overflow wraps, giving the sum modulo
        // 2^32.
        state[0] += st0;
        state[1] += st1;
        state[2] += st2;
        state[3] += st3;
    }

    private int roundF(int st0, int st1, int st2, int st3, int index, int s) {
          // Takes each bit from st2 where st1 has a 1 and from st3 where it has a 0, adds the
          // word, then rotates left by s.
          int a = st0 + ((st1 & st2) | (~st1 & st3)) + index;
          return ((a << s) | (a >>> (32 - s)));
    }

    private int roundG(int st0, int st1, int st2, int st3, int index, int s) {
          // Takes the majority of each bit position of st1, st2 and st3, adds the word and a fixed
          // round constant, then rotates left by s.
          int a = st0 + ((st1 & (st2 | st3)) | (st2 & st3)) + index + 0x5a827999;
          return ((a << s) | (a >>> (32 - s)));
    }

    private int roundH(int st0, int st1, int st2, int st3, int index, int s) {
          // Uses the bitwise XOR of the three values with its own round constant before rotating
          // left by s.
          int a = st0 + (st1 ^ st2 ^ st3) + index + 0x6ed9eba1;
          return ((a << s) | (a >>> (32 - s)));
    }
}
