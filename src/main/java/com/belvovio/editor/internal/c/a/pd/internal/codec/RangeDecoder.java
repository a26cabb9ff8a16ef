/*
 * Decodes bits from a byte stream by splitting an interval, using a code register, a range
 * register and per-context state bytes held in a caller-owned ByteBuffer2 that are rewritten after
 * each bit. Select the input with setInput or setInputWithLimit, then call initDecoder before any
 * decode call. decodeBit is the core step. decodeByte, decodeLength and decodeValue build values
 * from it, and the last two walk a binary tree of state indices through context. normalize and
 * readByte keep a two-byte lookahead and feed it into code as shifts use up bits.
 */
package com.belvovio.editor.internal.c.a.pd.internal.codec;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Adaptive binary arithmetic decoder reading its input from a stream.
 */
public class RangeDecoder
{
    /**
     * Indexed by the state number in a state byte. decodeBit subtracts the entry from range, and
     * when code falls at or above the reduced range, the entry becomes the new range.
     */
    private static long[] rangeTable = new long[] {1442906112L, 872480768L, 402718720L, 180420608L, 86048768L,
            35717120L, 1442906112L, 1409351680L, 1208025088L, 939589632L, 805371904L, 604045312L, 469827584L,
            369164288L, 1442906112L, 1409351680L, 1359020032L, 1208025088L, 939589632L, 872480768L, 805371904L,
            671154176L, 604045312L, 570490880L, 469827584L, 402718720L, 369164288L, 335609856L, 302055424L,
            285278208L, 180420608L, 163643392L, 144769024L, 86048768L, 71368704L, 44105728L, 35717120L,
            21037056L, 17891328L, 8716288L, 4784128L, 2424832L, 1376256L, 589824L, 327680L, 65536L,
            1442906112L};

    /**
     * New state number written back when decodeBit returns mps on a path that shifts; the low bit
     * is kept.
     */
    private static int[] stateNext = new int[] {1, 2, 3, 4, 5, 38, 7, 8, 9, 10, 11, 12,
            13, 29, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32,
            33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 45, 46};

    /**
     * New state number written back whenever decodeBit returns 1 - mps.
     */
    private static int[] stateMps = new int[] {1, 6, 9, 12, 29, 33, 6, 14, 14, 14, 17, 18, 20,
            21, 14, 14, 15, 16, 17, 18, 19, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
            32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 46};

    /**
     * A nonzero entry for the old state makes a 1 - mps result also invert the stored low bit.
     */
    private static int[] stateFlags = new int[] {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * currentByte and nextByte form the lookahead that normalize inspects to decide how a refill
     * enters code.
     */
    private long currentByte;
    private long nextByte;
    /**
     * Each refill adds a byte in inverted form. For example, byte 0x30 adds 0xff00 - 0x3000 =
     * 0xcf00.
     */
    private long code;
    /**
     * At or above 0x80000000 between decodeBit calls; every shift loop runs until this holds
     * again.
     */
    private long range;
    private int bitsLeft;
    /**
     * State index used by decodeBitRaw and decodeValue; it starts at 1 and appends one decoded bit
     * per step.
     */
    private long context;
    private Stream input = null;
    /**
     * Counts bytes still allowed when hasLimit is set. readByte lets it go negative and then
     * returns 0xff without reading.
     */
    private int remaining = 0;
    private boolean hasLimit = false;

    public void setInput(Stream input)
    {
        this.input = input;
        this.remaining = 0;
        this.hasLimit = false;
    }

    public void setInputWithLimit(Stream input, int size)
    {
        this.input = input;
        this.remaining = size;
        this.hasLimit = true;
    }

    /**
     * Reads three bytes in all. For example, leading bytes 0x00, 0x00 give code 0xff0000.
     * normalize adds 0xff00 to reach 0xffff00 with bitsLeft 8, and the shift by 7 leaves
     * 0x7fff8000 with bitsLeft 1.
     */
    public void initDecoder()
    {
        currentByte = readByte();
        nextByte = readByte();
        code = (((currentByte & 0xffffffffL) ^ 0xffL) << 16) & 0xffffffffL;
        normalize();
        code <<= 7;
        bitsLeft -= 7;
        range = 0x80000000L;
    }

    /**
     * Sets a new allowance. If the old one was -1, nextByte is reread; if it was -2 or lower, both
     * lookahead bytes are reread. For example, going from -2 with a limit set, advanceContext(10)
     * rereads both bytes and leaves remaining at 8.
     */
    public void advanceContext(int i)
    {
        int prevRemaining = remaining;
        remaining = i;
        if (prevRemaining == -1)
        {
            nextByte = readByte();
        }
        else if (prevRemaining <= -2)
        {
            currentByte = readByte();
            nextByte = readByte();
        }
    }

    /**
     * With a limit set, pulls and discards bytes through the lookahead until the allowance reaches
     * zero. Each readByte lowers remaining, so the loop ends; without a limit nothing happens.
     */
    public void fillBuffer()
    {
        if (hasLimit)
        {
            while (remaining > 0)
            {
                currentByte = nextByte;
                nextByte = readByte();
            }
        }
    }

    /**
     * State byte i of b holds the state number in bits 1 to 7 and mps in bit 0. For example, 0x0b
     * is state 5 with mps 1.
     */
    public int decodeBit(int i, ByteBuffer2 b)
    {
        int bit;
        int tmp = (b.getData()[i] & 0xff) >> 1;
        int mps = (b.getData()[i] & 0xff) & 1;
        long range = rangeTable[tmp];
        this.range = (this.range & 0xffffffffL) - (range & 0xffffffffL);
        if ((this.code & 0xffffffffL) < (this.range & 0xffffffffL))
        {
            if ((this.range & 0xffffffffL) < 0x80000000L)
            {
                // When the reduced range is smaller than the state's entry, the two sides trade
                // results, so this side gives 1 - mps.
                if ((this.range & 0xffffffffL) < (range & 0xffffffffL))
                {
                    bit = 1 - mps;
                    if (stateFlags[tmp] != 0)
                    {
                        b.getData()[i] = (byte) ((stateMps[tmp] << 1) | (1 - mps));
                    }
                    else
                    {
                        b.getData()[i] = (byte) ((stateMps[tmp] << 1) | mps);
                    }
                }
                else
                {
                    bit = mps;
                    b.getData()[i] = (byte) ((stateNext[tmp] << 1) | mps);
                }
                // Shift code and range together until range regains its top bit, refilling code
                // whenever bitsLeft reaches zero.
                do
                {
                    if (bitsLeft == 0)
                    {
                        normalize();
                    }
                    this.range <<= 1;
                    code <<= 1;
                    --bitsLeft;
                }
                while ((this.range & 0xffffffffL) < 0x80000000L);
            }
            else
            {
                // Range stayed at or above 0x80000000, so the bit is mps with no state update and
                // no shift.
                bit = mps;
            }
        }
        else
        {
            // Code moves into the upper interval, which is the size of the state's entry; the swap
            // rule mirrors the branch above.
            this.code = (this.code & 0xffffffffL) - (this.range & 0xffffffffL);
            if ((this.range & 0xffffffffL) < (range & 0xffffffffL))
            {
                bit = mps;
                b.getData()[i] = (byte) ((stateNext[tmp] << 1) | mps);
            }
            else
            {
                bit = 1 - mps;
                if (stateFlags[tmp] != 0)
                {
                    b.getData()[i] = (byte) ((stateMps[tmp] << 1) | (1 - mps));
                }
                else
                {
                    b.getData()[i] = (byte) ((stateMps[tmp] << 1) | mps);
                }
            }
            // Every table entry is below 0x80000000, so at least one shift is always needed after
            // this.
            this.range = range;
            do
            {
                if (bitsLeft == 0)
                {
                    normalize();
                }
                this.range <<= 1;
                code <<= 1;
                --bitsLeft;
            }
            while ((this.range & 0xffffffffL) < 0x80000000L);
        }
        return bit;
    }

    /**
     * Eight bits from the same state byte i, most significant first. For example, bits
     * 1,0,1,0,0,0,0,1 give 161.
     */
    public int decodeByte(int i, ByteBuffer2 b)
    {
        int result = 0;
        for (int j = 0; j < 8; j++)
        {
            result = result << 1 | decodeBit(i, b);
        }
        return result;
    }

    /**
     * A sign bit comes first, then a prefix picks the field: 0 means 2 bits (0 to 3), 10 means 4
     * bits plus 4, 110 means 6 bits plus 20, 1110 means 8 bits plus 84, 11110 means 12 bits plus
     * 340, and 11111 means 32 bits plus 4436, so each range begins where the previous one ends. A
     * negative zero returns false and leaves results[0] unset. For example, sign 1, prefix 10 and
     * bits 0011 give -7.
     */
    public boolean decodeLength(int[] results, ByteBuffer2 b)
    {
        int sign;
        context = 1L;
        sign = decodeBitRaw(b);
        long value;
        if (decodeBitRaw(b) != 0)
        {
            if (decodeBitRaw(b) != 0)
            {
                if (decodeBitRaw(b) != 0)
                {
                    if (decodeBitRaw(b) != 0)
                    {
                        if (decodeBitRaw(b) != 0)
                        {
                            value = 0L;
                            for (int i = 0; i < 32; i++)
                            {
                                value = ((value << 1) & 0xffffffffL) | (decodeBitRaw(b) & 0xffffffffL);
                            }
                            value = (value & 0xffffffffL) + 4436;
                        }
                        else
                        {
                            value = 0L;
                            for (int i = 0; i < 12; i++)
                            {
                                value = ((value << 1) & 0xffffffffL) | (decodeBitRaw(b) & 0xffffffffL);
                            }
                            value = (value & 0xffffffffL) + 340;
                        }
                    }
                    else
                    {
                        value = 0L;
                        for (int i = 0; i < 8; i++)
                        {
                            value = ((value << 1) & 0xffffffffL) | (decodeBitRaw(b) & 0xffffffffL);
                        }
                        value = (value & 0xffffffffL) + 84;
                    }
                }
                else
                {
                    value = 0L;
                    for (int i = 0; i < 6; i++)
                    {
                        value = ((value << 1) & 0xffffffffL) | (decodeBitRaw(b) & 0xffffffffL);
                    }
                    value = (value & 0xffffffffL) + 20;
                }
            }
            else
            {
                value = (long) ((((((long) (decodeBitRaw(b)) << 1) & 0xffffffffL)
                        | (decodeBitRaw(b) & 0xffffffffL)) << 1) & 0xffffffffL);
                value = value | (decodeBitRaw(b) & 0xffffffffL);
                value = (value << 1) & 0xffffffffL;
                value = value | (decodeBitRaw(b) & 0xffffffffL);
                value = (value & 0xffffffffL) + 4;
            }
        }
        else
        {
            value = ((long) decodeBitRaw(b) << 1) & 0xffffffffL;
            value = value | (decodeBitRaw(b) & 0xffffffffL);
        }
        if (sign != 0)
        {
            if ((value & 0xffffffffL) == 0L)
            {
                return false;
            }
            results[0] = -(int) (value & 0xffffffffL);
        }
        else
        {
            results[0] = (int) (value & 0xffffffffL);
        }
        return true;
    }

    /**
     * Decodes len bits and strips the leading 1 from context; b needs indices up to 2^len - 1. For
     * example, len 3 with bits 1,0,1 takes context 1, 3, 6, 13 and returns 13 - 8 = 5.
     */
    public long decodeValue(long len, ByteBuffer2 b)
    {
        context = 1L;
        long i = 0L;
        while ((i & 0xffffffffL) < (len & 0xffffffffL))
        {
            int bit = decodeBit((int) context, b);
            context = ((context << 1) & 0xffffffffL) | (bit & 0xffffffffL);
            i++;
        }
        return (context & 0xffffffffL) - (1 << (int) (len & 0xffffffffL));
    }

    private long readByte()
    {
        if (hasLimit)
        {
            --remaining;
            if (remaining < 0)
            {
                return 0xffL;
            }
        }
        return (input.readByte() & 0xffffffffL & 0xffL);
    }

    /**
     * Once context reaches 256, it is masked to 9 bits with bit 8 set, so indices stay within 1 to
     * 511.
     */
    private int decodeBitRaw(ByteBuffer2 b)
    {
        int bit = decodeBit((int) context, b);
        if ((context & 0xffffffffL) < 256L)
        {
            context = (((context << 1) & 0xffffffffL) | (bit & 0xffffffffL));
        }
        else
        {
            context = ((((context << 1) & 0xffffffffL) | (bit & 0xffffffffL)) & 0x1ffL) | 0x100L;
        }
        return bit;
    }

    private void normalize()
    {
        // A 0xff followed by a byte above 0x8f is not consumed. code gets nothing and bitsLeft
        // becomes 8, and because the lookahead is unchanged, every later refill repeats this case.
        if ((currentByte & 0xffffffffL) == 0xffL)
        {
            if ((nextByte & 0xffffffffL) > 0x8fL)
            {
                bitsLeft = 8;
            }
            else
            {
                // After a 0xff, the next byte enters at shift 9 with bitsLeft 7, one bit fewer
                // than a plain byte.
                currentByte = nextByte;
                nextByte = readByte();
                code = (code & 0xffffffffL) + 0xfe00L - ((currentByte << 9) & 0xffffffffL);
                bitsLeft = 7;
            }
        }
        else
        {
            currentByte = nextByte;
            nextByte = readByte();
            code = (code & 0xffffffffL) + 0xff00L - ((currentByte << 8) & 0xffffffffL);
            bitsLeft = 8;
        }
    }
}
