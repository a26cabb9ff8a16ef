/*
 * Computes a 64-byte digest with the SHA-512 round functions, on 64-bit words held as UnsignedLong
 * values. Input bytes come in through hashCore and collect eight at a time in buffer. processBlock
 * packs each group big-endian into the schedule w, and every sixteenth word triggers compression,
 * which mixes w into the chaining values h0 to h7. hashFinal appends the marker byte, zero padding
 * and the bit length, then compresses once more. It writes h0 to h7 out big-endian and resets all
 * state, so one instance hashes one message at a time.
 */
package com.belvovio.editor.internal.core.dotnet.runtime.internal.cryptography;

import com.belvovio.editor.internal.globalization.UnsignedLong;

public class Sha512Digest
    extends Sha512Base
{
    /**
     * Holds up to eight input bytes, one schedule word, until updateByte has a full word;
     * bufferOffset is the number of bytes held.
     */
    private byte[] buffer;
    private int bufferOffset;

    /**
     * All-ones mask ANDed into sums, shifts and rotations so each word keeps to 64 bits.
     */
    private UnsignedLong mask = UnsignedLong.MAX_VALUE;
    /**
     * Message length in bytes; adjustCount moves the bits that would be lost when it is multiplied
     * by eight into highCount.
     */
    private UnsignedLong lowCount = new UnsignedLong("0");
    private UnsignedLong highCount = new UnsignedLong("0");

    private UnsignedLong h0;
    private UnsignedLong h1;
    private UnsignedLong h2;
    private UnsignedLong h3;
    private UnsignedLong h4;
    private UnsignedLong h5;
    private UnsignedLong h6;
    private UnsignedLong h7;

    /**
     * Slots 0 to 15 receive packed input words, with wIndex as the next free slot; compression
     * derives slots 16 to 79 from them.
     */
    private UnsignedLong[] w;
    private int wIndex;

    public Sha512Digest()
    {
        buffer = new byte[8];
        w = new UnsignedLong[80];

        for (int i = 0; i < 80; i++)
        {
            w[i] = new UnsignedLong("0");
        }

        // The fields are fresh here, so only the chaining values need setting; the counters and
        // the schedule are already zero.
        initialize(false);
    }

    /**
     * Initialises the internal state of the digest
     *
     * @param resetCounters Whether to also reset the counters, the buffer and the message schedule
     */
    private void initialize(boolean resetCounters)
    {
        h0 = new UnsignedLong("0x6a09e667f3bcc908L");
        h1 = new UnsignedLong("0xbb67ae8584caa73bL");
        h2 = new UnsignedLong("0x3c6ef372fe94f82bL");
        h3 = new UnsignedLong("0xa54ff53a5f1d36f1L");
        h4 = new UnsignedLong("0x510e527fade682d1L");
        h5 = new UnsignedLong("0x9b05688c2b3e6c1fL");
        h6 = new UnsignedLong("0x1f83d9abfb41bd6bL");
        h7 = new UnsignedLong("0x5be0cd19137e2179L");

        if (resetCounters)
        {
            lowCount = new UnsignedLong("0");
            highCount = new UnsignedLong("0");
            bufferOffset = 0;

            for (int i = 0; i < buffer.length; i++)
            {
                buffer[i] = 0;
            }

            wIndex = 0;
            for (int i = 0; i != w.length; i++)
            {
                w[i] = new UnsignedLong("0");
            }
        }
    }

    @Override
    public void reset()
    {
        initialize(true);
    }

    @Override
    protected void hashCore(byte[] input, int offset, int length)
    {
        // Finishes any partly filled word byte by byte, so the direct path below always starts on
        // a word boundary.
        while ((bufferOffset != 0) && (length > 0))
        {
            this.updateByte(input[offset]);
            offset++;
            length--;
        }
        //
        // process whole words.
        //
        while (length > buffer.length)
        {
            this.processBlock(input, offset);
            offset += buffer.length;
            length -= buffer.length;
            // processBlock reads straight from input and does not count, so the eight bytes are
            // added here. For example, 20 bytes on an empty buffer make two direct words and leave
            // 4 for updateByte, adding 8+8+4=20 to lowCount.
            lowCount = UnsignedLong.add(lowCount, new UnsignedLong(String.valueOf(buffer.length)));
        }
        //
        // load in the remainder.
        //
        while (length > 0)
        {
            this.updateByte(input[offset]);
            offset++;
            length--;
        }
    }

    @Override
    protected byte[] hashFinal()
    {
        this.adjustCount();
        // The length is read before padding because updateByte keeps counting the padding bytes;
        // shifting left by 3 turns bytes into bits.
        UnsignedLong lengthLow = UnsignedLong.shiftLeft(lowCount, 3);
        UnsignedLong lengthHigh = highCount;

        // Appends the 0x80 marker, then zero bytes until the current word is complete.
        this.updateByte((byte) 128);

        while (bufferOffset != 0)
        {
            this.updateByte((byte) 0);
        }

        // The bit length fills schedule words 14 (high) and 15 (low), and the compression below
        // processes this last block.
        this.padMessage(lengthLow, lengthHigh);

        this.compression();

        byte[] hash = new byte[64];

        writeLong(h0, hash, 0);
        writeLong(h1, hash, 8);
        writeLong(h2, hash, 16);
        writeLong(h3, hash, 24);
        writeLong(h4, hash, 32);
        writeLong(h5, hash, 40);
        writeLong(h6, hash, 48);
        writeLong(h7, hash, 56);

        this.reset();

        return hash;
    }

    private void updateByte(byte value)
    {
        buffer[bufferOffset++] = value;
        if (bufferOffset == buffer.length)
        {
            this.processBlock(buffer, 0);
            bufferOffset = 0;
        }

        // Counted once per byte, after any block processing, and this includes the padding bytes
        // from hashFinal.
        lowCount = UnsignedLong.increment(lowCount);
    }

    //
    // Packs eight big-endian bytes into the next 64-bit word of the message schedule.
    //
    private void processBlock(byte[] block, int offset)
    {
        w[wIndex++] = UnsignedLong.bitOr(
                UnsignedLong.bitOr(UnsignedLong.bitOr((UnsignedLong.bitAnd(UnsignedLong.shiftLeft(new UnsignedLong(
                                        String.valueOf(block[offset]
                                                & 0xff)),
                                56), mask)), (UnsignedLong.bitAnd(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(block[offset +
                            1] & 0xff)), 48), mask))),
                                UnsignedLong.bitOr((UnsignedLong.bitAnd(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(block[offset +
                                            2] & 0xff)), 40), mask)), (UnsignedLong.bitAnd(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(block[offset +
                                                3] & 0xff)), 32), mask)))),
                UnsignedLong.bitOr(UnsignedLong.bitOr(UnsignedLong.bitAnd(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(block[offset +
                                4] & 0xff)), 24), mask), (UnsignedLong.bitAnd(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(block[offset +
                                            5] & 0xff)), 16), mask))),
                                UnsignedLong.bitOr((UnsignedLong.bitAnd(UnsignedLong.shiftLeft(new UnsignedLong(String.valueOf(block[offset +
                                            6] & 0xff)), 8), mask)), (UnsignedLong.bitAnd(new UnsignedLong(String.valueOf(block[offset + 7] & 0xff)), mask)))));
        if (wIndex == 16)
        {
            // a full 128-byte block has been collected
            this.compression();
        }
    }

    private void writeLong(UnsignedLong value, byte[] out, int offset)
    {
        // Most significant byte first: each shift brings the wanted byte to the low end before
        // byteValue takes it.
        out[offset] = UnsignedLong.shiftRight(value, 56).byteValue();
        out[offset + 1] = UnsignedLong.shiftRight(value, 48).byteValue();
        out[offset + 2] = UnsignedLong.shiftRight(value, 40).byteValue();
        out[offset + 3] = UnsignedLong.shiftRight(value, 32).byteValue();
        out[offset + 4] = UnsignedLong.shiftRight(value, 24).byteValue();
        out[offset + 5] = UnsignedLong.shiftRight(value, 16).byteValue();
        out[offset + 6] = UnsignedLong.shiftRight(value, 8).byteValue();
        out[offset + 7] = value.byteValue();
    }

    private void adjustCount()
    {
        // Carries the bits of lowCount from bit 61 upward into highCount, because shifting
        // lowCount left by 3 would lose them. For example, a lowCount of 0x2000000000000000 adds 1
        // to highCount and leaves lowCount at 0.
        if (UnsignedLong.greaterThan(lowCount, new UnsignedLong("0x1fffffffffffffffL")))
        {
            highCount = UnsignedLong.add(highCount, UnsignedLong.shiftRight(lowCount, 61));
            lowCount = UnsignedLong.bitAnd(lowCount, new UnsignedLong("0x1fffffffffffffffL"));
        }
    }

    private void padMessage(UnsignedLong lengthLow, UnsignedLong lengthHigh)
    {
        // processBlock already compresses at 16, so this only fires when wIndex is 15. The
        // compression then zeroes w, so words 0 to 13 of the new block are zero.
        if (wIndex > 14)
        {
            // no room left for the two length words: compress the current block first
            this.compression();
        }

        w[14] = lengthHigh;
        w[15] = lengthLow;
    }

    private void compression()
    {
        this.adjustCount();

        // Expands the 16 packed words into 80 schedule words, each built from four earlier ones.
        for (int i = 16; i <= 79; i++)
        {
            //
            // Extend the message schedule.
            //
            w[i] = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.add(smallSigma1(w[i - 2]), w[i - 7]), UnsignedLong.add(
                    smallSigma0(w[i - 15]), w[i - 16])), mask);
        }

        // The locals shadow the fields as working variables, so the fields keep their values from
        // before the block for the final addition.
        UnsignedLong h0 = this.h0;
        UnsignedLong h1 = this.h1;
        UnsignedLong h2 = this.h2;
        UnsignedLong h3 = this.h3;
        UnsignedLong h4 = this.h4;
        UnsignedLong h5 = this.h5;
        UnsignedLong h6 = this.h6;
        UnsignedLong h7 = this.h7;

        //
        // h5 = F; h4 = E; h6 = G;
        //
        for (int i = 0; i <= 79; i++)
        {
            // temp1 combines the round constant K[i] from Sha256Constants, schedule word w[i] and
            // the mixing functions; the registers then move down one place, with h4 and h0 taking
            // the new sums.
            UnsignedLong temp1 = UnsignedLong.bitAnd(UnsignedLong.add(UnsignedLong.add(UnsignedLong.add(h7, bigSigma1(h4)),
                            UnsignedLong.add(choose(h4, h5, h6), Sha256Constants.K[i])),
                    w[i]), mask);
            UnsignedLong temp2 = UnsignedLong.bitAnd(UnsignedLong.add(bigSigma0(h0), majority(h0, h1, h2)), mask);
            h7 = h6;
            h6 = h5;
            h5 = h4;
            h4 = UnsignedLong.bitAnd(UnsignedLong.add(h3, temp1), mask);
            h3 = h2;
            h2 = h1;
            h1 = h0;
            h0 = UnsignedLong.bitAnd(UnsignedLong.add(temp1, temp2), mask);
        }

        // Adds each block result into its chaining value.
        this.h0 = UnsignedLong.bitAnd(UnsignedLong.add(this.h0, h0), mask);
        this.h1 = UnsignedLong.bitAnd(UnsignedLong.add(this.h1, h1), mask);
        this.h2 = UnsignedLong.bitAnd(UnsignedLong.add(this.h2, h2), mask);
        this.h3 = UnsignedLong.bitAnd(UnsignedLong.add(this.h3, h3), mask);
        this.h4 = UnsignedLong.bitAnd(UnsignedLong.add(this.h4, h4), mask);
        this.h5 = UnsignedLong.bitAnd(UnsignedLong.add(this.h5, h5), mask);
        this.h6 = UnsignedLong.bitAnd(UnsignedLong.add(this.h6, h6), mask);
        this.h7 = UnsignedLong.bitAnd(UnsignedLong.add(this.h7, h7), mask);

        // Clears the schedule so the next block starts at slot 0, and so padMessage can rely on
        // zeroed words.
        wIndex = 0;
        for (int i = 0; i != w.length; i++)
        {
            w[i] = new UnsignedLong("0");
        }
    }

    private UnsignedLong rotateRight(UnsignedLong x, int n)
    {
        // Brings bits moved off the right end back in at the top; every caller passes n between 1
        // and 63, so both shift amounts stay below 64.
        return UnsignedLong.bitAnd(UnsignedLong.bitOr(UnsignedLong.shiftRight(x, n), UnsignedLong.shiftLeft(x, 64 - n)), mask);
    }

    //
    // SHA-512 logical functions
    //
    private UnsignedLong choose(UnsignedLong x, UnsignedLong y, UnsignedLong z)
    {
        // x XOR mask is the bitwise complement, so each result bit comes from y where x has a 1
        // and from z where x has a 0.
        return UnsignedLong.bitXor(UnsignedLong.bitAnd(x, y), UnsignedLong.bitAnd(UnsignedLong.bitXor(x, mask), z));
    }

    private UnsignedLong majority(UnsignedLong x, UnsignedLong y, UnsignedLong z)
    {
        // Each result bit is the value that at least two of x, y and z share at that position.
        return UnsignedLong.bitXor(UnsignedLong.bitXor(UnsignedLong.bitAnd(x, y), UnsignedLong.bitAnd(x, z)), UnsignedLong.bitAnd(y, z));
    }

    private UnsignedLong bigSigma0(UnsignedLong x)
    {
        return UnsignedLong.bitXor(UnsignedLong.bitXor(rotateRight(x, 28), rotateRight(x, 34)), rotateRight(x, 39));
    }

    private UnsignedLong bigSigma1(UnsignedLong x)
    {
        return UnsignedLong.bitXor(UnsignedLong.bitXor(rotateRight(x, 14), rotateRight(x, 18)), rotateRight(x, 41));
    }

    private UnsignedLong smallSigma0(UnsignedLong x)
    {
        return UnsignedLong.bitXor(UnsignedLong.bitXor(rotateRight(x, 1), rotateRight(x, 8)), UnsignedLong.shiftRight(x, 7));
    }

    private UnsignedLong smallSigma1(UnsignedLong x)
    {
        return UnsignedLong.bitXor(UnsignedLong.bitXor(rotateRight(x, 19), rotateRight(x, 61)), UnsignedLong.shiftRight(x, 6));
    }
}
