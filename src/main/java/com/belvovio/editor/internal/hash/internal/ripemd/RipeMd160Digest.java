/*
 * Computes a 20-byte RIPEMD-160 digest over bytes that arrive in pieces. update gathers input into
 * 64-byte blocks, keeps any leftover tail in buffer between calls and counts every byte in
 * byteCount. Each full block goes to processBlock, which decodes it into sixteen little-endian
 * words and calls compress to fold those words into the five-word state. digest pads the buffered
 * tail with a marker bit and the message bit length, compresses the last one or two blocks, and
 * copies the state out. The expected order is reset (the constructor already calls it), then any
 * number of update calls, then digest; digest itself does not call reset.
 */
package com.belvovio.editor.internal.hash.internal.ripemd;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Buffer;

/**
 * Implementation of RIPEMD160.
 */
public class RipeMd160Digest extends GeneralDigest {
    /**
     * Holds input that has not yet filled a 64-byte block. Only the first bufferLength bytes are
     * meaningful, and padMessage reads them starting at index 0.
     */
    private byte[] buffer;
    /**
     * Sixteen 32-bit message words for the block being compressed, one per long, with the upper 32
     * bits kept zero. compress reads them, and padMessage refills them with the final padded block
     * or blocks.
     */
    private long[] words = new long[16];
    /**
     * Five 32-bit chaining values stored in longs. Every write masks the value to 32 bits, so the
     * longs behave as unsigned ints and each addition wraps modulo 2^32.
     */
    private long[] state = new long[5];
    /**
     * Total bytes passed to update since reset; padMessage turns it into the bit length. Because
     * it is a long it can exceed 2^32 bytes, which is why padMessage splits it into a low half and
     * a high half.
     */
    private long byteCount;
    /**
     * Bytes currently held in buffer, from 0 to 63 between calls. It always equals byteCount mod
     * 64, because every byte either goes through a full block or stays in buffer.
     */
    private int bufferLength;

    public RipeMd160Digest() {
        // buffer must be allocated before reset runs, because reset clears it. words and state are
        // already created by their field initialisers.
        buffer = new byte[64];
        reset();
    }

    /**
     * Reset this instance.
     */
    @Override
    public void reset() {
        // Fixed starting chaining values. The digest of every message begins from these five
        // words, so changing any one of them changes every output.
        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;
        state[4] = 0xc3d2e1f0L;

        // Zeroing the counters makes the next update start a fresh message. Without this,
        // padMessage would also encode the length of all earlier input.
        byteCount = 0;
        bufferLength = 0;
        Array.clear(Array.wrap(words), 0, words.length);
        Array.clear(Array.wrap(buffer), 0, buffer.length);
    }

    /**
     * Feeds length bytes from input, starting at offset. Bytes first top up a partly filled
     * buffer. Whole 64-byte blocks are then compressed straight from input, and any remainder is
     * parked in buffer. Example: with bufferLength 60 and length 10, 4 bytes fill the buffer and
     * it is compressed, and the 6 bytes at offset+4 become the new buffer contents, so
     * bufferLength ends at 6. With bufferLength 0 and length 130, the blocks at offset and
     * offset+64 are compressed and 2 bytes are buffered.
     */
    @Override
    protected void update(byte[] input, int offset, int length) {
        hashState = 1;
        // Every byte is counted here, before any branch, so bytes that only land in buffer still
        // reach the bit length that padMessage writes. For a non-negative int the mask leaves
        // length unchanged.
        byteCount += length & 4294967295L;
        if (bufferLength != 0) {
            // The test is strictly less than the free space. Input that fits without completing a
            // block is appended and nothing is compressed. Input exactly equal to the free space
            // takes the else branch, which completes and compresses the block. A zero length also
            // takes this path and changes nothing.
            if (length < (64 - bufferLength)) {
                Buffer.blockCopy(input, offset, buffer, bufferLength, length);
                bufferLength += length;
                return;
            } else {
                // Tops up buffer to exactly 64 bytes and compresses it. offset then advances and
                // length shrinks, so the code below sees only the unconsumed input.
                int fill = 64 - bufferLength;
                Buffer.blockCopy(input, offset, buffer, bufferLength, fill);
                processBlock(buffer, 0);
                // bufferLength is set to zero before the loop. If the rest of the input is a whole
                // number of blocks, it correctly ends at zero.
                bufferLength = 0;
                offset += fill;
                length -= fill;
            }
        }

        // length - (length % 64) is the largest multiple of 64 not above length. Each such block
        // is compressed directly from input without passing through buffer.
        for (int pos = 0; pos < length - (length % 64); pos += 64) {
            processBlock(input, offset + pos);
        }

        // The tail always lands at buffer index 0, because buffer was either empty or just flushed
        // above, so no buffered bytes are overwritten. Example: length 70 leaves 6 bytes, copied
        // from offset+64.
        if ((length % 64) != 0) {
            Buffer.blockCopy(input,
                    length - (length % 64) + offset, buffer, 0, (length % 64));

            bufferLength = length % 64;
        }
    }

    /**
     * Pads and compresses the final block or blocks through padMessage, then copies the five state
     * words into a new 20-byte array. The state is left holding the finished hash, and nothing
     * here resets state, byteCount or bufferLength.
     */
    @Override
    protected byte[] digest() {
        padMessage(byteCount);

        byte[] output = new byte[20];

        // Each long already holds a 32-bit value, so casting it to int keeps all of its bits. The
        // int array is the source that Buffer.blockCopy copies from.
        int[] intState = new int[state.length];
        for (int k = 0, count = state.length; k < count; k++) {
            intState[k] = (int) state[k];
        }

        // 20 bytes is five state words of 4 bytes each. The byte order of each word in output is
        // set by Buffer.blockCopy, not by this method.
        Buffer.blockCopy(intState, 0, output, 0, 20);

        return output;
    }

    /**
     * Decodes the 64 bytes at block[offset] into words and compresses them. block is either buffer
     * or the caller's input array, and offset must leave 64 readable bytes.
     */
    private void processBlock(byte[] block, int offset) {
        // Read the 64-byte block as sixteen little-endian 32-bit words
        for (int j = 0; j < words.length; j++) {
            // The & 255 removes the sign extension of Java's signed bytes, so byte 0x80 gives 128
            // rather than -128. Example: the bytes 01 02 03 04 give the word 0x04030201.
            words[j] = block[offset] & 255 & 4294967295L |
                    (long) (block[offset + 1] & 255) << 8 & 4294967295L |
                    (long) (block[offset + 2] & 255) << 16 & 4294967295L |
                    (long) (block[offset + 3] & 255) << 24 & 4294967295L;
            // offset is this method's own copy, so advancing it does not affect the caller.
            offset += 4;
        }
        // compress reads the message only through the words field, so all sixteen words must be
        // written before this call.
        compress();
    }

    // Runs the left and right lines over the current words and folds them into the state
    private void compress() {
        // Both lines start from the same five chaining values. The l set and the r set then change
        // independently until they are combined at the end.
        long Al = state[0];
        long Bl = state[1];
        long Cl = state[2];
        long Dl = state[3];
        long El = state[4];
        long Ar = state[0];
        long Br = state[1];
        long Cr = state[2];
        long Dr = state[3];
        long Er = state[4];
        // Java passes longs by value, so each step receives the two registers it changes, a and c,
        // as one-element arrays and writes its results into them. The values are copied back
        // before the next step, which reads them; skipping a copy-back would feed stale values
        // into every later step.
        long[] Al_global = {Al};
        long[] Cl_global = {Cl};
        // Left round one is 16 stepXor calls taking words 0 to 15 in order. From step to step the
        // register roles shift by one place (A,B,C,D,E, then E,A,B,C,D, then D,E,A,B,C), so the
        // same register is updated again every five steps. The word index and shift amount in each
        // call form a fixed schedule, and changing any one of them changes every digest.
        stepXor(Al_global, Bl, Cl_global, Dl, El, words[0], 11);
        Al = Al_global[0];
        Cl = Cl_global[0];
        long[] El_global = {El};
        long[] Bl_global = {Bl};
        stepXor(El_global, Al, Bl_global, Cl, Dl, words[1], 14);
        El = El_global[0];
        Bl = Bl_global[0];
        long[] Dl_global = {Dl};
        long[] Al_global_1 = {Al};
        stepXor(Dl_global, El, Al_global_1, Bl, Cl, words[2], 15);
        Dl = Dl_global[0];
        Al = Al_global_1[0];
        long[] Cl_global_1 = {Cl};
        long[] El_global_1 = {El};
        stepXor(Cl_global_1, Dl, El_global_1, Al, Bl, words[3], 12);
        Cl = Cl_global_1[0];
        El = El_global_1[0];
        long[] Bl_global_1 = {Bl};
        long[] Dl_global_1 = {Dl};
        stepXor(Bl_global_1, Cl, Dl_global_1, El, Al, words[4], 5);
        Bl = Bl_global_1[0];
        Dl = Dl_global_1[0];
        long[] Al_global_2 = {Al};
        long[] Cl_global_2 = {Cl};
        stepXor(Al_global_2, Bl, Cl_global_2, Dl, El, words[5], 8);
        Al = Al_global_2[0];
        Cl = Cl_global_2[0];
        long[] El_global_2 = {El};
        long[] Bl_global_2 = {Bl};
        stepXor(El_global_2, Al, Bl_global_2, Cl, Dl, words[6], 7);
        El = El_global_2[0];
        Bl = Bl_global_2[0];
        long[] Dl_global_2 = {Dl};
        long[] Al_global_3 = {Al};
        stepXor(Dl_global_2, El, Al_global_3, Bl, Cl, words[7], 9);
        Dl = Dl_global_2[0];
        Al = Al_global_3[0];
        long[] Cl_global_3 = {Cl};
        long[] El_global_3 = {El};
        stepXor(Cl_global_3, Dl, El_global_3, Al, Bl, words[8], 11);
        Cl = Cl_global_3[0];
        El = El_global_3[0];
        long[] Bl_global_3 = {Bl};
        long[] Dl_global_3 = {Dl};
        stepXor(Bl_global_3, Cl, Dl_global_3, El, Al, words[9], 13);
        Bl = Bl_global_3[0];
        Dl = Dl_global_3[0];
        long[] Al_global_4 = {Al};
        long[] Cl_global_4 = {Cl};
        stepXor(Al_global_4, Bl, Cl_global_4, Dl, El, words[10], 14);
        Al = Al_global_4[0];
        Cl = Cl_global_4[0];
        long[] El_global_4 = {El};
        long[] Bl_global_4 = {Bl};
        stepXor(El_global_4, Al, Bl_global_4, Cl, Dl, words[11], 15);
        El = El_global_4[0];
        Bl = Bl_global_4[0];
        long[] Dl_global_4 = {Dl};
        long[] Al_global_5 = {Al};
        stepXor(Dl_global_4, El, Al_global_5, Bl, Cl, words[12], 6);
        Dl = Dl_global_4[0];
        Al = Al_global_5[0];
        long[] Cl_global_5 = {Cl};
        long[] El_global_5 = {El};
        stepXor(Cl_global_5, Dl, El_global_5, Al, Bl, words[13], 7);
        Cl = Cl_global_5[0];
        El = El_global_5[0];
        long[] Bl_global_5 = {Bl};
        long[] Dl_global_5 = {Dl};
        stepXor(Bl_global_5, Cl, Dl_global_5, El, Al, words[14], 9);
        Bl = Bl_global_5[0];
        Dl = Dl_global_5[0];
        long[] Al_global_6 = {Al};
        long[] Cl_global_6 = {Cl};
        stepXor(Al_global_6, Bl, Cl_global_6, Dl, El, words[15], 8);
        Al = Al_global_6[0];
        Cl = Cl_global_6[0];
        long[] El_global_6 = {El};
        long[] Bl_global_6 = {Bl};
        // Left round two is 16 stepChoose calls, which use chooseF and add a constant. The words
        // come in a permuted order starting 7, 4, 13, 1, and each word is used exactly once in the
        // round.
        stepChoose(El_global_6, Al, Bl_global_6, Cl, Dl, words[7], 7);
        El = El_global_6[0];
        Bl = Bl_global_6[0];
        long[] Dl_global_6 = {Dl};
        long[] Al_global_7 = {Al};
        stepChoose(Dl_global_6, El, Al_global_7, Bl, Cl, words[4], 6);
        Dl = Dl_global_6[0];
        Al = Al_global_7[0];
        long[] Cl_global_7 = {Cl};
        long[] El_global_7 = {El};
        stepChoose(Cl_global_7, Dl, El_global_7, Al, Bl, words[13], 8);
        Cl = Cl_global_7[0];
        El = El_global_7[0];
        long[] Bl_global_7 = {Bl};
        long[] Dl_global_7 = {Dl};
        stepChoose(Bl_global_7, Cl, Dl_global_7, El, Al, words[1], 13);
        Bl = Bl_global_7[0];
        Dl = Dl_global_7[0];
        long[] Al_global_8 = {Al};
        long[] Cl_global_8 = {Cl};
        stepChoose(Al_global_8, Bl, Cl_global_8, Dl, El, words[10], 11);
        Al = Al_global_8[0];
        Cl = Cl_global_8[0];
        long[] El_global_8 = {El};
        long[] Bl_global_8 = {Bl};
        stepChoose(El_global_8, Al, Bl_global_8, Cl, Dl, words[6], 9);
        El = El_global_8[0];
        Bl = Bl_global_8[0];
        long[] Dl_global_8 = {Dl};
        long[] Al_global_9 = {Al};
        stepChoose(Dl_global_8, El, Al_global_9, Bl, Cl, words[15], 7);
        Dl = Dl_global_8[0];
        Al = Al_global_9[0];
        long[] Cl_global_9 = {Cl};
        long[] El_global_9 = {El};
        stepChoose(Cl_global_9, Dl, El_global_9, Al, Bl, words[3], 15);
        Cl = Cl_global_9[0];
        El = El_global_9[0];
        long[] Bl_global_9 = {Bl};
        long[] Dl_global_9 = {Dl};
        stepChoose(Bl_global_9, Cl, Dl_global_9, El, Al, words[12], 7);
        Bl = Bl_global_9[0];
        Dl = Dl_global_9[0];
        long[] Al_global_10 = {Al};
        long[] Cl_global_10 = {Cl};
        stepChoose(Al_global_10, Bl, Cl_global_10, Dl, El, words[0], 12);
        Al = Al_global_10[0];
        Cl = Cl_global_10[0];
        long[] El_global_10 = {El};
        long[] Bl_global_10 = {Bl};
        stepChoose(El_global_10, Al, Bl_global_10, Cl, Dl, words[9], 15);
        El = El_global_10[0];
        Bl = Bl_global_10[0];
        long[] Dl_global_10 = {Dl};
        long[] Al_global_11 = {Al};
        stepChoose(Dl_global_10, El, Al_global_11, Bl, Cl, words[5], 9);
        Dl = Dl_global_10[0];
        Al = Al_global_11[0];
        long[] Cl_global_11 = {Cl};
        long[] El_global_11 = {El};
        stepChoose(Cl_global_11, Dl, El_global_11, Al, Bl, words[2], 11);
        Cl = Cl_global_11[0];
        El = El_global_11[0];
        long[] Bl_global_11 = {Bl};
        long[] Dl_global_11 = {Dl};
        stepChoose(Bl_global_11, Cl, Dl_global_11, El, Al, words[14], 7);
        Bl = Bl_global_11[0];
        Dl = Dl_global_11[0];
        long[] Al_global_12 = {Al};
        long[] Cl_global_12 = {Cl};
        stepChoose(Al_global_12, Bl, Cl_global_12, Dl, El, words[11], 13);
        Al = Al_global_12[0];
        Cl = Cl_global_12[0];
        long[] El_global_12 = {El};
        long[] Bl_global_12 = {Bl};
        stepChoose(El_global_12, Al, Bl_global_12, Cl, Dl, words[8], 12);
        El = El_global_12[0];
        Bl = Bl_global_12[0];
        long[] Dl_global_12 = {Dl};
        long[] Al_global_13 = {Al};
        // Left round three is 16 stepOrNotXor calls over another permutation starting 3, 10, 14,
        // 4, again using each word once.
        stepOrNotXor(Dl_global_12, El, Al_global_13, Bl, Cl, words[3], 11);
        Dl = Dl_global_12[0];
        Al = Al_global_13[0];
        long[] Cl_global_13 = {Cl};
        long[] El_global_13 = {El};
        stepOrNotXor(Cl_global_13, Dl, El_global_13, Al, Bl, words[10], 13);
        Cl = Cl_global_13[0];
        El = El_global_13[0];
        long[] Bl_global_13 = {Bl};
        long[] Dl_global_13 = {Dl};
        stepOrNotXor(Bl_global_13, Cl, Dl_global_13, El, Al, words[14], 6);
        Bl = Bl_global_13[0];
        Dl = Dl_global_13[0];
        long[] Al_global_14 = {Al};
        long[] Cl_global_14 = {Cl};
        stepOrNotXor(Al_global_14, Bl, Cl_global_14, Dl, El, words[4], 7);
        Al = Al_global_14[0];
        Cl = Cl_global_14[0];
        long[] El_global_14 = {El};
        long[] Bl_global_14 = {Bl};
        stepOrNotXor(El_global_14, Al, Bl_global_14, Cl, Dl, words[9], 14);
        El = El_global_14[0];
        Bl = Bl_global_14[0];
        long[] Dl_global_14 = {Dl};
        long[] Al_global_15 = {Al};
        stepOrNotXor(Dl_global_14, El, Al_global_15, Bl, Cl, words[15], 9);
        Dl = Dl_global_14[0];
        Al = Al_global_15[0];
        long[] Cl_global_15 = {Cl};
        long[] El_global_15 = {El};
        stepOrNotXor(Cl_global_15, Dl, El_global_15, Al, Bl, words[8], 13);
        Cl = Cl_global_15[0];
        El = El_global_15[0];
        long[] Bl_global_15 = {Bl};
        long[] Dl_global_15 = {Dl};
        stepOrNotXor(Bl_global_15, Cl, Dl_global_15, El, Al, words[1], 15);
        Bl = Bl_global_15[0];
        Dl = Dl_global_15[0];
        long[] Al_global_16 = {Al};
        long[] Cl_global_16 = {Cl};
        stepOrNotXor(Al_global_16, Bl, Cl_global_16, Dl, El, words[2], 14);
        Al = Al_global_16[0];
        Cl = Cl_global_16[0];
        long[] El_global_16 = {El};
        long[] Bl_global_16 = {Bl};
        stepOrNotXor(El_global_16, Al, Bl_global_16, Cl, Dl, words[7], 8);
        El = El_global_16[0];
        Bl = Bl_global_16[0];
        long[] Dl_global_16 = {Dl};
        long[] Al_global_17 = {Al};
        stepOrNotXor(Dl_global_16, El, Al_global_17, Bl, Cl, words[0], 13);
        Dl = Dl_global_16[0];
        Al = Al_global_17[0];
        long[] Cl_global_17 = {Cl};
        long[] El_global_17 = {El};
        stepOrNotXor(Cl_global_17, Dl, El_global_17, Al, Bl, words[6], 6);
        Cl = Cl_global_17[0];
        El = El_global_17[0];
        long[] Bl_global_17 = {Bl};
        long[] Dl_global_17 = {Dl};
        stepOrNotXor(Bl_global_17, Cl, Dl_global_17, El, Al, words[13], 5);
        Bl = Bl_global_17[0];
        Dl = Dl_global_17[0];
        long[] Al_global_18 = {Al};
        long[] Cl_global_18 = {Cl};
        stepOrNotXor(Al_global_18, Bl, Cl_global_18, Dl, El, words[11], 12);
        Al = Al_global_18[0];
        Cl = Cl_global_18[0];
        long[] El_global_18 = {El};
        long[] Bl_global_18 = {Bl};
        stepOrNotXor(El_global_18, Al, Bl_global_18, Cl, Dl, words[5], 7);
        El = El_global_18[0];
        Bl = Bl_global_18[0];
        long[] Dl_global_18 = {Dl};
        long[] Al_global_19 = {Al};
        stepOrNotXor(Dl_global_18, El, Al_global_19, Bl, Cl, words[12], 5);
        Dl = Dl_global_18[0];
        Al = Al_global_19[0];
        long[] Cl_global_19 = {Cl};
        long[] El_global_19 = {El};
        // Left round four is 16 stepSelect calls, with words starting 1, 9, 11, 10 and each used
        // once.
        stepSelect(Cl_global_19, Dl, El_global_19, Al, Bl, words[1], 11);
        Cl = Cl_global_19[0];
        El = El_global_19[0];
        long[] Bl_global_19 = {Bl};
        long[] Dl_global_19 = {Dl};
        stepSelect(Bl_global_19, Cl, Dl_global_19, El, Al, words[9], 12);
        Bl = Bl_global_19[0];
        Dl = Dl_global_19[0];
        long[] Al_global_20 = {Al};
        long[] Cl_global_20 = {Cl};
        stepSelect(Al_global_20, Bl, Cl_global_20, Dl, El, words[11], 14);
        Al = Al_global_20[0];
        Cl = Cl_global_20[0];
        long[] El_global_20 = {El};
        long[] Bl_global_20 = {Bl};
        stepSelect(El_global_20, Al, Bl_global_20, Cl, Dl, words[10], 15);
        El = El_global_20[0];
        Bl = Bl_global_20[0];
        long[] Dl_global_20 = {Dl};
        long[] Al_global_21 = {Al};
        stepSelect(Dl_global_20, El, Al_global_21, Bl, Cl, words[0], 14);
        Dl = Dl_global_20[0];
        Al = Al_global_21[0];
        long[] Cl_global_21 = {Cl};
        long[] El_global_21 = {El};
        stepSelect(Cl_global_21, Dl, El_global_21, Al, Bl, words[8], 15);
        Cl = Cl_global_21[0];
        El = El_global_21[0];
        long[] Bl_global_21 = {Bl};
        long[] Dl_global_21 = {Dl};
        stepSelect(Bl_global_21, Cl, Dl_global_21, El, Al, words[12], 9);
        Bl = Bl_global_21[0];
        Dl = Dl_global_21[0];
        long[] Al_global_22 = {Al};
        long[] Cl_global_22 = {Cl};
        stepSelect(Al_global_22, Bl, Cl_global_22, Dl, El, words[4], 8);
        Al = Al_global_22[0];
        Cl = Cl_global_22[0];
        long[] El_global_22 = {El};
        long[] Bl_global_22 = {Bl};
        stepSelect(El_global_22, Al, Bl_global_22, Cl, Dl, words[13], 9);
        El = El_global_22[0];
        Bl = Bl_global_22[0];
        long[] Dl_global_22 = {Dl};
        long[] Al_global_23 = {Al};
        stepSelect(Dl_global_22, El, Al_global_23, Bl, Cl, words[3], 14);
        Dl = Dl_global_22[0];
        Al = Al_global_23[0];
        long[] Cl_global_23 = {Cl};
        long[] El_global_23 = {El};
        stepSelect(Cl_global_23, Dl, El_global_23, Al, Bl, words[7], 5);
        Cl = Cl_global_23[0];
        El = El_global_23[0];
        long[] Bl_global_23 = {Bl};
        long[] Dl_global_23 = {Dl};
        stepSelect(Bl_global_23, Cl, Dl_global_23, El, Al, words[15], 6);
        Bl = Bl_global_23[0];
        Dl = Dl_global_23[0];
        long[] Al_global_24 = {Al};
        long[] Cl_global_24 = {Cl};
        stepSelect(Al_global_24, Bl, Cl_global_24, Dl, El, words[14], 8);
        Al = Al_global_24[0];
        Cl = Cl_global_24[0];
        long[] El_global_24 = {El};
        long[] Bl_global_24 = {Bl};
        stepSelect(El_global_24, Al, Bl_global_24, Cl, Dl, words[5], 6);
        El = El_global_24[0];
        Bl = Bl_global_24[0];
        long[] Dl_global_24 = {Dl};
        long[] Al_global_25 = {Al};
        stepSelect(Dl_global_24, El, Al_global_25, Bl, Cl, words[6], 5);
        Dl = Dl_global_24[0];
        Al = Al_global_25[0];
        long[] Cl_global_25 = {Cl};
        long[] El_global_25 = {El};
        stepSelect(Cl_global_25, Dl, El_global_25, Al, Bl, words[2], 12);
        Cl = Cl_global_25[0];
        El = El_global_25[0];
        long[] Bl_global_25 = {Bl};
        long[] Dl_global_25 = {Dl};
        // Left round five is 16 stepMix calls, with words starting 4, 0, 5, 9. After the last call
        // the left registers hold their final values for the combination below.
        stepMix(Bl_global_25, Cl, Dl_global_25, El, Al, words[4], 9);
        Bl = Bl_global_25[0];
        Dl = Dl_global_25[0];
        long[] Al_global_26 = {Al};
        long[] Cl_global_26 = {Cl};
        stepMix(Al_global_26, Bl, Cl_global_26, Dl, El, words[0], 15);
        Al = Al_global_26[0];
        Cl = Cl_global_26[0];
        long[] El_global_26 = {El};
        long[] Bl_global_26 = {Bl};
        stepMix(El_global_26, Al, Bl_global_26, Cl, Dl, words[5], 5);
        El = El_global_26[0];
        Bl = Bl_global_26[0];
        long[] Dl_global_26 = {Dl};
        long[] Al_global_27 = {Al};
        stepMix(Dl_global_26, El, Al_global_27, Bl, Cl, words[9], 11);
        Dl = Dl_global_26[0];
        Al = Al_global_27[0];
        long[] Cl_global_27 = {Cl};
        long[] El_global_27 = {El};
        stepMix(Cl_global_27, Dl, El_global_27, Al, Bl, words[7], 6);
        Cl = Cl_global_27[0];
        El = El_global_27[0];
        long[] Bl_global_27 = {Bl};
        long[] Dl_global_27 = {Dl};
        stepMix(Bl_global_27, Cl, Dl_global_27, El, Al, words[12], 8);
        Bl = Bl_global_27[0];
        Dl = Dl_global_27[0];
        long[] Al_global_28 = {Al};
        long[] Cl_global_28 = {Cl};
        stepMix(Al_global_28, Bl, Cl_global_28, Dl, El, words[2], 13);
        Al = Al_global_28[0];
        Cl = Cl_global_28[0];
        long[] El_global_28 = {El};
        long[] Bl_global_28 = {Bl};
        stepMix(El_global_28, Al, Bl_global_28, Cl, Dl, words[10], 12);
        El = El_global_28[0];
        Bl = Bl_global_28[0];
        long[] Dl_global_28 = {Dl};
        long[] Al_global_29 = {Al};
        stepMix(Dl_global_28, El, Al_global_29, Bl, Cl, words[14], 5);
        Dl = Dl_global_28[0];
        Al = Al_global_29[0];
        long[] Cl_global_29 = {Cl};
        long[] El_global_29 = {El};
        stepMix(Cl_global_29, Dl, El_global_29, Al, Bl, words[1], 12);
        Cl = Cl_global_29[0];
        El = El_global_29[0];
        long[] Bl_global_29 = {Bl};
        long[] Dl_global_29 = {Dl};
        stepMix(Bl_global_29, Cl, Dl_global_29, El, Al, words[3], 13);
        Bl = Bl_global_29[0];
        Dl = Dl_global_29[0];
        long[] Al_global_30 = {Al};
        long[] Cl_global_30 = {Cl};
        stepMix(Al_global_30, Bl, Cl_global_30, Dl, El, words[8], 14);
        Al = Al_global_30[0];
        Cl = Cl_global_30[0];
        long[] El_global_30 = {El};
        long[] Bl_global_30 = {Bl};
        stepMix(El_global_30, Al, Bl_global_30, Cl, Dl, words[11], 11);
        El = El_global_30[0];
        Bl = Bl_global_30[0];
        long[] Dl_global_30 = {Dl};
        long[] Al_global_31 = {Al};
        stepMix(Dl_global_30, El, Al_global_31, Bl, Cl, words[6], 8);
        Dl = Dl_global_30[0];
        Al = Al_global_31[0];
        long[] Cl_global_31 = {Cl};
        long[] El_global_31 = {El};
        stepMix(Cl_global_31, Dl, El_global_31, Al, Bl, words[15], 5);
        Cl = Cl_global_31[0];
        El = El_global_31[0];
        long[] Bl_global_31 = {Bl};
        long[] Dl_global_31 = {Dl};
        stepMix(Bl_global_31, Cl, Dl_global_31, El, Al, words[13], 6);
        Bl = Bl_global_31[0];
        Dl = Dl_global_31[0];
        long[] Ar_global = {Ar};
        long[] Cr_global = {Cr};
        // The right line works on Ar to Er and reads the same words array. Its round functions run
        // in the reverse order (mixF first, xorF last) with their own constants, and round one
        // takes words 5, 14, 7, 0 and so on. It reads no left register and state is untouched
        // until the end, so the order in which the two lines run does not affect the result.
        parallelStepMix(Ar_global, Br, Cr_global, Dr, Er, words[5], 8);
        Ar = Ar_global[0];
        Cr = Cr_global[0];
        long[] Er_global = {Er};
        long[] Br_global = {Br};
        parallelStepMix(Er_global, Ar, Br_global, Cr, Dr, words[14], 9);
        Er = Er_global[0];
        Br = Br_global[0];
        long[] Dr_global = {Dr};
        long[] Ar_global_1 = {Ar};
        parallelStepMix(Dr_global, Er, Ar_global_1, Br, Cr, words[7], 9);
        Dr = Dr_global[0];
        Ar = Ar_global_1[0];
        long[] Cr_global_1 = {Cr};
        long[] Er_global_1 = {Er};
        parallelStepMix(Cr_global_1, Dr, Er_global_1, Ar, Br, words[0], 11);
        Cr = Cr_global_1[0];
        Er = Er_global_1[0];
        long[] Br_global_1 = {Br};
        long[] Dr_global_1 = {Dr};
        parallelStepMix(Br_global_1, Cr, Dr_global_1, Er, Ar, words[9], 13);
        Br = Br_global_1[0];
        Dr = Dr_global_1[0];
        long[] Ar_global_2 = {Ar};
        long[] Cr_global_2 = {Cr};
        parallelStepMix(Ar_global_2, Br, Cr_global_2, Dr, Er, words[2], 15);
        Ar = Ar_global_2[0];
        Cr = Cr_global_2[0];
        long[] Er_global_2 = {Er};
        long[] Br_global_2 = {Br};
        parallelStepMix(Er_global_2, Ar, Br_global_2, Cr, Dr, words[11], 15);
        Er = Er_global_2[0];
        Br = Br_global_2[0];
        long[] Dr_global_2 = {Dr};
        long[] Ar_global_3 = {Ar};
        parallelStepMix(Dr_global_2, Er, Ar_global_3, Br, Cr, words[4], 5);
        Dr = Dr_global_2[0];
        Ar = Ar_global_3[0];
        long[] Cr_global_3 = {Cr};
        long[] Er_global_3 = {Er};
        parallelStepMix(Cr_global_3, Dr, Er_global_3, Ar, Br, words[13], 7);
        Cr = Cr_global_3[0];
        Er = Er_global_3[0];
        long[] Br_global_3 = {Br};
        long[] Dr_global_3 = {Dr};
        parallelStepMix(Br_global_3, Cr, Dr_global_3, Er, Ar, words[6], 7);
        Br = Br_global_3[0];
        Dr = Dr_global_3[0];
        long[] Ar_global_4 = {Ar};
        long[] Cr_global_4 = {Cr};
        parallelStepMix(Ar_global_4, Br, Cr_global_4, Dr, Er, words[15], 8);
        Ar = Ar_global_4[0];
        Cr = Cr_global_4[0];
        long[] Er_global_4 = {Er};
        long[] Br_global_4 = {Br};
        parallelStepMix(Er_global_4, Ar, Br_global_4, Cr, Dr, words[8], 11);
        Er = Er_global_4[0];
        Br = Br_global_4[0];
        long[] Dr_global_4 = {Dr};
        long[] Ar_global_5 = {Ar};
        parallelStepMix(Dr_global_4, Er, Ar_global_5, Br, Cr, words[1], 14);
        Dr = Dr_global_4[0];
        Ar = Ar_global_5[0];
        long[] Cr_global_5 = {Cr};
        long[] Er_global_5 = {Er};
        parallelStepMix(Cr_global_5, Dr, Er_global_5, Ar, Br, words[10], 14);
        Cr = Cr_global_5[0];
        Er = Er_global_5[0];
        long[] Br_global_5 = {Br};
        long[] Dr_global_5 = {Dr};
        parallelStepMix(Br_global_5, Cr, Dr_global_5, Er, Ar, words[3], 12);
        Br = Br_global_5[0];
        Dr = Dr_global_5[0];
        long[] Ar_global_6 = {Ar};
        long[] Cr_global_6 = {Cr};
        parallelStepMix(Ar_global_6, Br, Cr_global_6, Dr, Er, words[12], 6);
        Ar = Ar_global_6[0];
        Cr = Cr_global_6[0];
        long[] Er_global_6 = {Er};
        long[] Br_global_6 = {Br};
        // Right round two is 16 parallelStepSelect calls, with words starting 6, 11, 3, 7.
        parallelStepSelect(Er_global_6, Ar, Br_global_6, Cr, Dr, words[6], 9);
        Er = Er_global_6[0];
        Br = Br_global_6[0];
        long[] Dr_global_6 = {Dr};
        long[] Ar_global_7 = {Ar};
        parallelStepSelect(Dr_global_6, Er, Ar_global_7, Br, Cr, words[11], 13);
        Dr = Dr_global_6[0];
        Ar = Ar_global_7[0];
        long[] Cr_global_7 = {Cr};
        long[] Er_global_7 = {Er};
        parallelStepSelect(Cr_global_7, Dr, Er_global_7, Ar, Br, words[3], 15);
        Cr = Cr_global_7[0];
        Er = Er_global_7[0];
        long[] Br_global_7 = {Br};
        long[] Dr_global_7 = {Dr};
        parallelStepSelect(Br_global_7, Cr, Dr_global_7, Er, Ar, words[7], 7);
        Br = Br_global_7[0];
        Dr = Dr_global_7[0];
        long[] Ar_global_8 = {Ar};
        long[] Cr_global_8 = {Cr};
        parallelStepSelect(Ar_global_8, Br, Cr_global_8, Dr, Er, words[0], 12);
        Ar = Ar_global_8[0];
        Cr = Cr_global_8[0];
        long[] Er_global_8 = {Er};
        long[] Br_global_8 = {Br};
        parallelStepSelect(Er_global_8, Ar, Br_global_8, Cr, Dr, words[13], 8);
        Er = Er_global_8[0];
        Br = Br_global_8[0];
        long[] Dr_global_8 = {Dr};
        long[] Ar_global_9 = {Ar};
        parallelStepSelect(Dr_global_8, Er, Ar_global_9, Br, Cr, words[5], 9);
        Dr = Dr_global_8[0];
        Ar = Ar_global_9[0];
        long[] Cr_global_9 = {Cr};
        long[] Er_global_9 = {Er};
        parallelStepSelect(Cr_global_9, Dr, Er_global_9, Ar, Br, words[10], 11);
        Cr = Cr_global_9[0];
        Er = Er_global_9[0];
        long[] Br_global_9 = {Br};
        long[] Dr_global_9 = {Dr};
        parallelStepSelect(Br_global_9, Cr, Dr_global_9, Er, Ar, words[14], 7);
        Br = Br_global_9[0];
        Dr = Dr_global_9[0];
        long[] Ar_global_10 = {Ar};
        long[] Cr_global_10 = {Cr};
        parallelStepSelect(Ar_global_10, Br, Cr_global_10, Dr, Er, words[15], 7);
        Ar = Ar_global_10[0];
        Cr = Cr_global_10[0];
        long[] Er_global_10 = {Er};
        long[] Br_global_10 = {Br};
        parallelStepSelect(Er_global_10, Ar, Br_global_10, Cr, Dr, words[8], 12);
        Er = Er_global_10[0];
        Br = Br_global_10[0];
        long[] Dr_global_10 = {Dr};
        long[] Ar_global_11 = {Ar};
        parallelStepSelect(Dr_global_10, Er, Ar_global_11, Br, Cr, words[12], 7);
        Dr = Dr_global_10[0];
        Ar = Ar_global_11[0];
        long[] Cr_global_11 = {Cr};
        long[] Er_global_11 = {Er};
        parallelStepSelect(Cr_global_11, Dr, Er_global_11, Ar, Br, words[4], 6);
        Cr = Cr_global_11[0];
        Er = Er_global_11[0];
        long[] Br_global_11 = {Br};
        long[] Dr_global_11 = {Dr};
        parallelStepSelect(Br_global_11, Cr, Dr_global_11, Er, Ar, words[9], 15);
        Br = Br_global_11[0];
        Dr = Dr_global_11[0];
        long[] Ar_global_12 = {Ar};
        long[] Cr_global_12 = {Cr};
        parallelStepSelect(Ar_global_12, Br, Cr_global_12, Dr, Er, words[1], 13);
        Ar = Ar_global_12[0];
        Cr = Cr_global_12[0];
        long[] Er_global_12 = {Er};
        long[] Br_global_12 = {Br};
        parallelStepSelect(Er_global_12, Ar, Br_global_12, Cr, Dr, words[2], 11);
        Er = Er_global_12[0];
        Br = Br_global_12[0];
        long[] Dr_global_12 = {Dr};
        long[] Ar_global_13 = {Ar};
        // Right round three is 16 parallelStepOrNotXor calls, with words starting 15, 5, 1, 3.
        parallelStepOrNotXor(Dr_global_12, Er, Ar_global_13, Br, Cr, words[15], 9);
        Dr = Dr_global_12[0];
        Ar = Ar_global_13[0];
        long[] Cr_global_13 = {Cr};
        long[] Er_global_13 = {Er};
        parallelStepOrNotXor(Cr_global_13, Dr, Er_global_13, Ar, Br, words[5], 7);
        Cr = Cr_global_13[0];
        Er = Er_global_13[0];
        long[] Br_global_13 = {Br};
        long[] Dr_global_13 = {Dr};
        parallelStepOrNotXor(Br_global_13, Cr, Dr_global_13, Er, Ar, words[1], 15);
        Br = Br_global_13[0];
        Dr = Dr_global_13[0];
        long[] Ar_global_14 = {Ar};
        long[] Cr_global_14 = {Cr};
        parallelStepOrNotXor(Ar_global_14, Br, Cr_global_14, Dr, Er, words[3], 11);
        Ar = Ar_global_14[0];
        Cr = Cr_global_14[0];
        long[] Er_global_14 = {Er};
        long[] Br_global_14 = {Br};
        parallelStepOrNotXor(Er_global_14, Ar, Br_global_14, Cr, Dr, words[7], 8);
        Er = Er_global_14[0];
        Br = Br_global_14[0];
        long[] Dr_global_14 = {Dr};
        long[] Ar_global_15 = {Ar};
        parallelStepOrNotXor(Dr_global_14, Er, Ar_global_15, Br, Cr, words[14], 6);
        Dr = Dr_global_14[0];
        Ar = Ar_global_15[0];
        long[] Cr_global_15 = {Cr};
        long[] Er_global_15 = {Er};
        parallelStepOrNotXor(Cr_global_15, Dr, Er_global_15, Ar, Br, words[6], 6);
        Cr = Cr_global_15[0];
        Er = Er_global_15[0];
        long[] Br_global_15 = {Br};
        long[] Dr_global_15 = {Dr};
        parallelStepOrNotXor(Br_global_15, Cr, Dr_global_15, Er, Ar, words[9], 14);
        Br = Br_global_15[0];
        Dr = Dr_global_15[0];
        long[] Ar_global_16 = {Ar};
        long[] Cr_global_16 = {Cr};
        parallelStepOrNotXor(Ar_global_16, Br, Cr_global_16, Dr, Er, words[11], 12);
        Ar = Ar_global_16[0];
        Cr = Cr_global_16[0];
        long[] Er_global_16 = {Er};
        long[] Br_global_16 = {Br};
        parallelStepOrNotXor(Er_global_16, Ar, Br_global_16, Cr, Dr, words[8], 13);
        Er = Er_global_16[0];
        Br = Br_global_16[0];
        long[] Dr_global_16 = {Dr};
        long[] Ar_global_17 = {Ar};
        parallelStepOrNotXor(Dr_global_16, Er, Ar_global_17, Br, Cr, words[12], 5);
        Dr = Dr_global_16[0];
        Ar = Ar_global_17[0];
        long[] Cr_global_17 = {Cr};
        long[] Er_global_17 = {Er};
        parallelStepOrNotXor(Cr_global_17, Dr, Er_global_17, Ar, Br, words[2], 14);
        Cr = Cr_global_17[0];
        Er = Er_global_17[0];
        long[] Br_global_17 = {Br};
        long[] Dr_global_17 = {Dr};
        parallelStepOrNotXor(Br_global_17, Cr, Dr_global_17, Er, Ar, words[10], 13);
        Br = Br_global_17[0];
        Dr = Dr_global_17[0];
        long[] Ar_global_18 = {Ar};
        long[] Cr_global_18 = {Cr};
        parallelStepOrNotXor(Ar_global_18, Br, Cr_global_18, Dr, Er, words[0], 13);
        Ar = Ar_global_18[0];
        Cr = Cr_global_18[0];
        long[] Er_global_18 = {Er};
        long[] Br_global_18 = {Br};
        parallelStepOrNotXor(Er_global_18, Ar, Br_global_18, Cr, Dr, words[4], 7);
        Er = Er_global_18[0];
        Br = Br_global_18[0];
        long[] Dr_global_18 = {Dr};
        long[] Ar_global_19 = {Ar};
        parallelStepOrNotXor(Dr_global_18, Er, Ar_global_19, Br, Cr, words[13], 5);
        Dr = Dr_global_18[0];
        Ar = Ar_global_19[0];
        long[] Cr_global_19 = {Cr};
        long[] Er_global_19 = {Er};
        // Right round four is 16 parallelStepChoose calls, with words starting 8, 6, 4, 1.
        parallelStepChoose(Cr_global_19, Dr, Er_global_19, Ar, Br, words[8], 15);
        Cr = Cr_global_19[0];
        Er = Er_global_19[0];
        long[] Br_global_19 = {Br};
        long[] Dr_global_19 = {Dr};
        parallelStepChoose(Br_global_19, Cr, Dr_global_19, Er, Ar, words[6], 5);
        Br = Br_global_19[0];
        Dr = Dr_global_19[0];
        long[] Ar_global_20 = {Ar};
        long[] Cr_global_20 = {Cr};
        parallelStepChoose(Ar_global_20, Br, Cr_global_20, Dr, Er, words[4], 8);
        Ar = Ar_global_20[0];
        Cr = Cr_global_20[0];
        long[] Er_global_20 = {Er};
        long[] Br_global_20 = {Br};
        parallelStepChoose(Er_global_20, Ar, Br_global_20, Cr, Dr, words[1], 11);
        Er = Er_global_20[0];
        Br = Br_global_20[0];
        long[] Dr_global_20 = {Dr};
        long[] Ar_global_21 = {Ar};
        parallelStepChoose(Dr_global_20, Er, Ar_global_21, Br, Cr, words[3], 14);
        Dr = Dr_global_20[0];
        Ar = Ar_global_21[0];
        long[] Cr_global_21 = {Cr};
        long[] Er_global_21 = {Er};
        parallelStepChoose(Cr_global_21, Dr, Er_global_21, Ar, Br, words[11], 14);
        Cr = Cr_global_21[0];
        Er = Er_global_21[0];
        long[] Br_global_21 = {Br};
        long[] Dr_global_21 = {Dr};
        parallelStepChoose(Br_global_21, Cr, Dr_global_21, Er, Ar, words[15], 6);
        Br = Br_global_21[0];
        Dr = Dr_global_21[0];
        long[] Ar_global_22 = {Ar};
        long[] Cr_global_22 = {Cr};
        parallelStepChoose(Ar_global_22, Br, Cr_global_22, Dr, Er, words[0], 14);
        Ar = Ar_global_22[0];
        Cr = Cr_global_22[0];
        long[] Er_global_22 = {Er};
        long[] Br_global_22 = {Br};
        parallelStepChoose(Er_global_22, Ar, Br_global_22, Cr, Dr, words[5], 6);
        Er = Er_global_22[0];
        Br = Br_global_22[0];
        long[] Dr_global_22 = {Dr};
        long[] Ar_global_23 = {Ar};
        parallelStepChoose(Dr_global_22, Er, Ar_global_23, Br, Cr, words[12], 9);
        Dr = Dr_global_22[0];
        Ar = Ar_global_23[0];
        long[] Cr_global_23 = {Cr};
        long[] Er_global_23 = {Er};
        parallelStepChoose(Cr_global_23, Dr, Er_global_23, Ar, Br, words[2], 12);
        Cr = Cr_global_23[0];
        Er = Er_global_23[0];
        long[] Br_global_23 = {Br};
        long[] Dr_global_23 = {Dr};
        parallelStepChoose(Br_global_23, Cr, Dr_global_23, Er, Ar, words[13], 9);
        Br = Br_global_23[0];
        Dr = Dr_global_23[0];
        long[] Ar_global_24 = {Ar};
        long[] Cr_global_24 = {Cr};
        parallelStepChoose(Ar_global_24, Br, Cr_global_24, Dr, Er, words[9], 12);
        Ar = Ar_global_24[0];
        Cr = Cr_global_24[0];
        long[] Er_global_24 = {Er};
        long[] Br_global_24 = {Br};
        parallelStepChoose(Er_global_24, Ar, Br_global_24, Cr, Dr, words[7], 5);
        Er = Er_global_24[0];
        Br = Br_global_24[0];
        long[] Dr_global_24 = {Dr};
        long[] Ar_global_25 = {Ar};
        parallelStepChoose(Dr_global_24, Er, Ar_global_25, Br, Cr, words[10], 15);
        Dr = Dr_global_24[0];
        Ar = Ar_global_25[0];
        long[] Cr_global_25 = {Cr};
        long[] Er_global_25 = {Er};
        parallelStepChoose(Cr_global_25, Dr, Er_global_25, Ar, Br, words[14], 8);
        Cr = Cr_global_25[0];
        Er = Er_global_25[0];
        long[] Br_global_25 = {Br};
        long[] Dr_global_25 = {Dr};
        // Right round five is 16 parallelStepXor calls, which add no constant, with words starting
        // 12, 15, 10, 4.
        parallelStepXor(Br_global_25, Cr, Dr_global_25, Er, Ar, words[12], 8);
        Br = Br_global_25[0];
        Dr = Dr_global_25[0];
        long[] Ar_global_26 = {Ar};
        long[] Cr_global_26 = {Cr};
        parallelStepXor(Ar_global_26, Br, Cr_global_26, Dr, Er, words[15], 5);
        Ar = Ar_global_26[0];
        Cr = Cr_global_26[0];
        long[] Er_global_26 = {Er};
        long[] Br_global_26 = {Br};
        parallelStepXor(Er_global_26, Ar, Br_global_26, Cr, Dr, words[10], 12);
        Er = Er_global_26[0];
        Br = Br_global_26[0];
        long[] Dr_global_26 = {Dr};
        long[] Ar_global_27 = {Ar};
        parallelStepXor(Dr_global_26, Er, Ar_global_27, Br, Cr, words[4], 9);
        Dr = Dr_global_26[0];
        Ar = Ar_global_27[0];
        long[] Cr_global_27 = {Cr};
        long[] Er_global_27 = {Er};
        parallelStepXor(Cr_global_27, Dr, Er_global_27, Ar, Br, words[1], 12);
        Cr = Cr_global_27[0];
        Er = Er_global_27[0];
        long[] Br_global_27 = {Br};
        long[] Dr_global_27 = {Dr};
        parallelStepXor(Br_global_27, Cr, Dr_global_27, Er, Ar, words[5], 5);
        Br = Br_global_27[0];
        Dr = Dr_global_27[0];
        long[] Ar_global_28 = {Ar};
        long[] Cr_global_28 = {Cr};
        parallelStepXor(Ar_global_28, Br, Cr_global_28, Dr, Er, words[8], 14);
        Ar = Ar_global_28[0];
        Cr = Cr_global_28[0];
        long[] Er_global_28 = {Er};
        long[] Br_global_28 = {Br};
        parallelStepXor(Er_global_28, Ar, Br_global_28, Cr, Dr, words[7], 6);
        Er = Er_global_28[0];
        Br = Br_global_28[0];
        long[] Dr_global_28 = {Dr};
        long[] Ar_global_29 = {Ar};
        parallelStepXor(Dr_global_28, Er, Ar_global_29, Br, Cr, words[6], 8);
        Dr = Dr_global_28[0];
        Ar = Ar_global_29[0];
        long[] Cr_global_29 = {Cr};
        long[] Er_global_29 = {Er};
        parallelStepXor(Cr_global_29, Dr, Er_global_29, Ar, Br, words[2], 13);
        Cr = Cr_global_29[0];
        Er = Er_global_29[0];
        long[] Br_global_29 = {Br};
        long[] Dr_global_29 = {Dr};
        parallelStepXor(Br_global_29, Cr, Dr_global_29, Er, Ar, words[13], 6);
        Br = Br_global_29[0];
        Dr = Dr_global_29[0];
        long[] Ar_global_30 = {Ar};
        long[] Cr_global_30 = {Cr};
        parallelStepXor(Ar_global_30, Br, Cr_global_30, Dr, Er, words[14], 5);
        Ar = Ar_global_30[0];
        Cr = Cr_global_30[0];
        long[] Er_global_30 = {Er};
        long[] Br_global_30 = {Br};
        parallelStepXor(Er_global_30, Ar, Br_global_30, Cr, Dr, words[0], 15);
        Er = Er_global_30[0];
        Br = Br_global_30[0];
        long[] Dr_global_30 = {Dr};
        long[] Ar_global_31 = {Ar};
        parallelStepXor(Dr_global_30, Er, Ar_global_31, Br, Cr, words[3], 13);
        Dr = Dr_global_30[0];
        Ar = Ar_global_31[0];
        long[] Cr_global_31 = {Cr};
        long[] Er_global_31 = {Er};
        parallelStepXor(Cr_global_31, Dr, Er_global_31, Ar, Br, words[9], 11);
        Cr = Cr_global_31[0];
        Er = Er_global_31[0];
        long[] Br_global_31 = {Br};
        long[] Dr_global_31 = {Dr};
        parallelStepXor(Br_global_31, Cr, Dr_global_31, Er, Ar, words[11], 11);
        Br = Br_global_31[0];
        Dr = Dr_global_31[0];
        // Each new chaining word is one old state word plus one left register and one right
        // register, with the pairing rotated. New state[0] uses old state[1], Cl and Dr; new
        // state[1] uses old state[2], Dl and Er; and so on, round to new state[4] from old
        // state[0], Bl and Cr. The value for state[0] is held in t because state[1] is overwritten
        // first.
        long t = (Dr & 4294967295L) + ((Cl & 4294967295L) + (state[1] & 4294967295L)) & 4294967295L;

        // A sum of three 32-bit values stays below 3 × 2^32, which fits easily in a long. The next
        // line drops the carry so the word stays within 32 bits.
        state[1] = (state[2] & 4294967295L) + (Dl & 4294967295L) + (Er & 4294967295L);
        state[1] = state[1] & 4294967295L;
        state[2] = (state[3] & 4294967295L) + (El & 4294967295L) + (Ar & 4294967295L);
        state[2] = state[2] & 4294967295L;
        state[3] = (state[4] & 4294967295L) + (Al & 4294967295L) + (Br & 4294967295L);
        state[3] = state[3] & 4294967295L;
        // This reads the old state[0] before it is replaced, which is why state[0] is assigned
        // last, from t.
        state[4] = (state[0] & 4294967295L) + (Bl & 4294967295L) + (Cr & 4294967295L);
        state[4] = state[4] & 4294967295L;
        state[0] = t;
    }

    // Appends the padding bit and the bit length, then compresses the final block(s)
    private void padMessage(long byteCount) {
        // Splits the byte count so the 64-bit bit length can be built from two 32-bit halves.
        // Example: byteCount 2^32 + 1 gives low 1 and high 1.
        long lowByteCount = byteCount & 4294967295L;
        long highByteCount = byteCount >> 32;

        // words is cleared because the loop below XORs bytes into it, and XOR equals plain storing
        // only into zeros. Leftover words from the last block would otherwise corrupt the final
        // block.
        Array.clear(Array.wrap(words), 0, words.length);
        int bufIdx = 0;

        long i;
        // lowByteCount & 63 equals bufferLength, the number of bytes still in buffer. Byte i goes
        // to word i / 4 at bit 8 × (i mod 4), little-endian as in processBlock. Example: i = 5
        // puts buffer[5] into bits 8 to 15 of words[1].
        for (i = 0L; (i & 4294967295L) < (lowByteCount & 4294967295L & 63L); ++i) {
            words[(int) ((i & 4294967295L) >> 2)] ^= (long) (buffer[bufIdx++] & 255) << (((int) (8L * (i & 4294967295L & 3L))) & 31) & 4294967295L;
        }

        // The marker byte 0x80 goes right after the last data byte: word n / 4, bit 8 × (n mod 4)
        // + 7, where n is the byte count mod 64. Example: n = 3 sets bit 31 of words[0], and n = 0
        // sets bit 7 of words[0]. The & 15 keeps the index within 0 to 15.
        words[(int) (lowByteCount & 4294967295L) >> 2 & 15] ^= 1L << (((int) (8L * (lowByteCount & 4294967295L & 3L) + 7L)) & 31) & 4294967295L;

        // The bit length needs words 14 and 15, which are bytes 56 to 63 of the block. If more
        // than 55 bytes are used, the marker lands at byte 56 or later, so this block is
        // compressed now and a second, zeroed block carries the length. Example: 55 buffered bytes
        // put the marker at byte 55 and fit in one block; 56 bytes need two blocks.
        if ((lowByteCount & 4294967295L & 63L) > 55L) {
            compress();
            Array.clear(Array.wrap(words), 0, words.length);
        }

        // The low 32 bits of the bit length, which is bytes × 8. Example: 3 bytes gives 24.
        words[14] = lowByteCount << 3 & 4294967295L;
        // The high 32 bits of the bit length: the top three bits of the low count, which the shift
        // by 3 pushed out, plus the high count times 8. Example: byteCount 2^32 + 1 is 2^35 + 8
        // bits, giving words[14] = 8 and words[15] = 8.
        words[15] = (lowByteCount & 4294967295L) >> 29 | (highByteCount << 3 & 4294967295L);

        // Folds the final block into state; digest reads state right after this returns.
        compress();
    }

    /**
     * Rotates the low 32 bits of x left by n, and the masks keep the result within 32 bits.
     * Callers pass n from 5 to 15. Example: x = 0x80000001 with n = 1 gives 0x00000003, as the top
     * bit wraps round to bit 0.
     */
    private long rotateLeft(long x, int n) {
        return (x & 4294967295L) << (n & 31) & 4294967295L | (x & 4294967295L) >> 32 - n;
    }

    /**
     * Bitwise XOR of the three 32-bit inputs. It serves left round one and right round five, which
     * both add no constant.
     */
    private long xorF(long x, long y, long z) {
        return x & 4294967295L ^ y & 4294967295L ^ z & 4294967295L;
    }

    /**
     * For each bit, takes y where x is 1 and z where x is 0. Example: x = 0xFFFF0000, y =
     * 0x12345678 and z = 0x9ABCDEF0 give 0x1234DEF0.
     */
    private long chooseF(long x, long y, long z) {
        return x & 4294967295L & (y & 4294967295L) | ~x & 4294967295L & (z & 4294967295L);
    }

    /**
     * Computes (x OR NOT y) XOR z over 32 bits. ~y is masked so that the high bits the complement
     * sets in the long are dropped before the XOR.
     */
    private long orNotXorF(long x, long y, long z) {
        return (x & 4294967295L | ~y & 4294967295L) ^ z & 4294967295L;
    }

    /**
     * For each bit, takes x where z is 1 and y where z is 0, the mirror of chooseF with z as the
     * selector. Example: z = 0x0000FFFF, x = 0x12345678 and y = 0x9ABCDEF0 give 0x9ABC5678.
     */
    private long selectF(long x, long y, long z) {
        return x & 4294967295L & (z & 4294967295L) | y & 4294967295L & ~z & 4294967295L;
    }

    /**
     * Computes x XOR (y OR NOT z) over 32 bits. The complement of z is masked, so the result never
     * has bits above 32.
     */
    private long mixF(long x, long y, long z) {
        return x & 4294967295L ^ (y & 4294967295L | ~z & 4294967295L);
    }

    /**
     * One step: a becomes rotateLeft(a + f(b, c, d) + word, s) + e, and c is rotated left by 10,
     * all modulo 2^32. The results are written into aTemp[0] and cTemp[0], while b, d and e are
     * only read. This variant uses xorF and adds no constant.
     */
    private void stepXor(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((xorF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L)) & 4294967295L;
        // The rotate runs on the sum after it is masked, so it sees exactly 32 bits. e is added
        // after the rotate and is not itself rotated.
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        // c is rotated only after f has read it above. Rotating it first would change f's input
        // and so the step result.
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Same step shape as stepXor, but with chooseF and a fixed constant added into the sum before
     * the rotate.
     */
    private void stepChoose(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((chooseF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 1518500249L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Same step shape as stepXor, with orNotXorF and its own fixed constant added before the
     * rotate.
     */
    private void stepOrNotXor(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((orNotXorF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 1859775393L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Same step shape as stepXor, with selectF and its own fixed constant added before the rotate.
     */
    private void stepSelect(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((selectF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 2400959708L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Same step shape as stepXor, with mixF and its own fixed constant added before the rotate.
     */
    private void stepMix(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((mixF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 2840853838L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Same arithmetic as stepXor, with no constant; the right line uses it for its fifth round.
     */
    private void parallelStepXor(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((xorF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L)) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Right-line step with chooseF. Its constant differs from stepChoose's, so the two lines
     * diverge even on the same words.
     */
    private void parallelStepChoose(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((chooseF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 2053994217L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Right-line step with orNotXorF and a constant of its own, distinct from the left line's.
     */
    private void parallelStepOrNotXor(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((orNotXorF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 1836072691L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Right-line step with selectF and a constant of its own, distinct from the left line's.
     */
    private void parallelStepSelect(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((selectF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 1548603684L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }

    /**
     * Right-line step with mixF and a constant of its own. It opens the right line, which is why
     * it runs first on the unchanged state copies.
     */
    private void parallelStepMix(long[] aTemp, long b, long[] cTemp, long d, long e, long xk, int s) {
        aTemp[0] = (aTemp[0] & 4294967295L) + ((mixF(b, cTemp[0], d) & 4294967295L) + (xk & 4294967295L) + 1352829926L) & 4294967295L;
        aTemp[0] = (rotateLeft(aTemp[0], s) & 4294967295L) + (e & 4294967295L) & 4294967295L;
        cTemp[0] = rotateLeft(cTemp[0], 10);
    }
}
