/*
 * Decodes an LSB-first bit stream into dst from dstPosition onward. The low three bits of the
 * first source byte are a header, so reading starts at bit 3. Each token opens with a flag bit: 0
 * is an 8-bit literal, 1 a back-reference built from a length code, an optional high distance code
 * and an 8-bit low distance byte. Lengths and high distance parts share one code: n-1 zero bits, a
 * one, then n value bits. Positions are compared as unsigned 32-bit values; bad or overrunning
 * input throws InvalidOperationException.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

class Decompressor {
    /**
     * Decodes a bit stream of literals and back-references from src into dst.
     *
     * @return the position in dst after the last written byte
     */
    public static long decompress(byte[] src, long srclen, byte[] dst, long dstlen, long dstPosition) {
        long srcPosition = 0L; // src current position
        // Output starts at dstPosition, but bytes before it in dst can still be copied by
        // back-references.
        long currentPosition = dstPosition; // dst current position
        if (dst == null)
            throw new ArgumentNullException();

        if (src == null)
            throw new ArgumentNullException();

        // Header check: the low three bits of src[0] must be 4 to 7, and src must have at least
        // one element.
        if ((src[(int) srcPosition] & 0xff & 0x07) <= 3)
            throw new InvalidOperationException();

        byte bitPosition = 3;
        while ((srcPosition & 0xffffffffL) < (srclen & 0xffffffffL))
        {
            if ((srcPosition & 0xffffffffL) >= (srclen & 0xffffffffL))
                throw new InvalidOperationException();

            // Bits are consumed from bit 0 upward; passing bit 7 moves to the next byte at bit 0.
            byte fBit = (byte) ((src[(int) srcPosition] & 0xff) >> (bitPosition & 0xff) & 1);
            bitPosition++;
            if ((bitPosition & 0xff) >= 8)
            {
                bitPosition = 0;
                srcPosition += 1L;
            }

            if ((fBit & 0xff) == 0)
            {
                // Literal byte
                if (((srcPosition & 0xffffffffL) + 1L & 0xffffffffL) >= (srclen & 0xffffffffL))
                    throw new InvalidOperationException();

                // Eight bits starting at bitPosition can straddle two bytes, so a 16-bit
                // little-endian window is shifted right; e.g. bitPosition 5 with bytes 0xE0 then
                // 0x01 gives 0x01E0 >> 5 = 0x0F. Two source bytes must remain even when
                // bitPosition is 0.
                int literal = (((src[(int) ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL)] & 0xff & 0xffff) << 8 & 0xffff & 0xffff
                        | src[(int) srcPosition] & 0xff) & 0xffff & 0xffff) >> (bitPosition & 0xff) & 0xffff;
                // Taking exactly eight bits moves one byte forward and leaves bitPosition
                // unchanged.
                srcPosition += 1L;
                if ((currentPosition & 0xffffffffL) >= (dstlen & 0xffffffffL))
                    throw new InvalidOperationException();

                dst[(int) currentPosition] = (byte) (literal & 0xffff & 0xff);
                currentPosition += 1L;
                continue;
            }

            // Back-reference: length, then distance
            if ((srcPosition & 0xffffffffL) >= (srclen & 0xffffffffL))
                throw new InvalidOperationException();

            // A length flag of 1 gives the shortest match of two bytes; 0 introduces a
            // variable-length length code.
            byte lengthFlag = (byte) ((src[(int) srcPosition] & 0xff) >> (bitPosition & 0xff) & 1);
            bitPosition++;
            if ((bitPosition & 0xff) >= 8)
            {
                bitPosition = 0;
                srcPosition += 1L;
            }

            int distanceHigh = 0;
            int len = 0;
            if ((lengthFlag & 0xff) == 0)
            {
                if (((srcPosition & 0xffffffffL) + 1L & 0xffffffffL) >= (srclen & 0xffffffffL))
                    throw new InvalidOperationException();

                // These are the next eight bits, with bit 8 forced on as a sentinel so that the
                // zero count below stops after at most eight zeros.
                int fEnd = ((((src[(int) ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL)] & 0xff & 0xffff) << 8 & 0xffff & 0xffff
                        | src[(int) srcPosition] & 0xff) & 0xffff & 0xffff) >> (bitPosition & 0xff) & 0xffff & 0xffff & 0xff & 0xffff
                        & 0xffff | 0x100) & 0xffff;
                // Count the zero bits before the first set bit
                byte sal2 = 1;
                // sal2 ends as the zero count plus one, in the range 1 to 9; this is n, the number
                // of value bits that follow the terminating one.
                for (int scan = (fEnd & 0xffff | 0x100) & 0xffff; (scan & 0xffff & 1) == 0; scan = (scan & 0xffff) >> 1 & 0xffff)
                {
                    sal2++;
                }

                // This skips the zeros and the terminating one to reach the value bits, moving to
                // the next byte when it crosses bit 7.
                byte valuePosition = (byte) ((bitPosition & 0xff) + (sal2 & 0xff));
                if ((valuePosition & 0xff) >= 8)
                {
                    valuePosition = (byte) (valuePosition & 0xff & 0x07);
                    srcPosition += 1L;
                }

                if ((srcPosition & 0xffffffffL) >= (srclen & 0xffffffffL))
                    throw new InvalidOperationException();

                int value = (src[(int) srcPosition] & 0xff) >> (valuePosition & 0xff) & 0xffff;
                bitPosition = (byte) ((valuePosition & 0xff) + (sal2 & 0xff));
                if ((bitPosition & 0xff) >= 8 && ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL) < (srclen & 0xffffffffL))
                {
                    // When the n value bits run past this byte, the next byte is shifted left by 8
                    // - valuePosition so that its bits sit above those already taken.
                    value = (value & 0xffff | (src[(int) ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL)] & 0xff)
                            << 8 + (sal2 & 0xff) - (bitPosition & 0xff) & 0xffff) & 0xffff;
                    bitPosition = (byte) (bitPosition & 0xff & 0x07);
                    srcPosition += 1L;
                }

                // res = 2^n - 1 masks n bits, and the result is res plus the value; e.g. a zero, a
                // one, then bits 1 and 1 give n = 2, res = 3, len = 6 and len0 = 8.
                int res = (1 << (sal2 & 0xff)) - 1 & 0xffff;
                len = (res & 0xffff) + (value & 0xffff & (res & 0xffff) & 0xffff) & 0xffff;
            }

            int len0 = (len & 0xffff) + 2 & 0xffff;

            // A length of 258 or more is the end marker, so decoding stops and the current output
            // position is returned.
            if ((len0 & 0xffff) >= 258)
                break;

            // Only matches longer than two bytes can carry a high distance part, so a two-byte
            // match reaches back at most 255 bytes.
            if ((len0 & 0xffff) > 2)
            {
                if ((srcPosition & 0xffffffffL) >= (srclen & 0xffffffffL))
                    throw new InvalidOperationException();

                fBit = (byte) ((src[(int) srcPosition] & 0xff) >> (bitPosition & 0xff) & 1);
                bitPosition++;
                if ((bitPosition & 0xff) >= 8)
                {
                    bitPosition = 0;
                    srcPosition += 1L;
                }

                // Flag 0 reads the high distance part with the same variable-length code, while
                // flag 1 leaves distanceHigh at 0.
                if ((fBit & 0xff) == 0)
                {
                    if (((srcPosition & 0xffffffffL) + 1L & 0xffffffffL) >= (srclen & 0xffffffffL))
                        throw new InvalidOperationException();

                    int fEnd = ((((src[(int) ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL)] & 0xff & 0xffff) << 8 & 0xffff
                            & 0xffff | src[(int) srcPosition] & 0xff) & 0xffff & 0xffff) >> (bitPosition & 0xff) & 0xffff & 0xffff & 0xff
                            & 0xffff & 0xffff | 0x100) & 0xffff;
                    byte sal2 = 1;
                    for (int scan = (fEnd & 0xffff | 0x100) & 0xffff; (scan & 0xffff & 1) == 0; scan = (scan & 0xffff) >> 1
                            & 0xffff)
                    {
                        sal2++;
                    }

                    byte valuePosition = (byte) ((bitPosition & 0xff) + (sal2 & 0xff));
                    if ((valuePosition & 0xff) >= 8)
                    {
                        valuePosition = (byte) (valuePosition & 0xff & 0x07);
                        srcPosition += 1L;
                    }

                    if ((srcPosition & 0xffffffffL) >= (srclen & 0xffffffffL))
                        throw new InvalidOperationException();

                    int value = (src[(int) srcPosition] & 0xff) >> (valuePosition & 0xff) & 0xffff;
                    bitPosition = (byte) ((valuePosition & 0xff) + (sal2 & 0xff));
                    if ((bitPosition & 0xff) >= 8 && ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL) < (srclen & 0xffffffffL))
                    {
                        value = (value & 0xffff | (src[(int) ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL)] & 0xff)
                                << 8 + (sal2 & 0xff) - (bitPosition & 0xff) & 0xffff) & 0xffff;
                        bitPosition = (byte) (bitPosition & 0xff & 0x07);
                        srcPosition += 1L;
                    }

                    int res = (1 << (sal2 & 0xff)) - 1 & 0xffff;
                    // The decoded number becomes bits 8 to 15 of the distance, so a code value of
                    // 1 gives 0x100.
                    distanceHigh = ((res & 0xffff) + (value & 0xffff & (res & 0xffff) & 0xffff) & 0xffff & 0xffff) << 8 & 0xffff;
                }
            }

            if (((srcPosition & 0xffffffffL) + 1L & 0xffffffffL) >= (srclen & 0xffffffffL))
                throw new InvalidOperationException();

            // The low distance byte is read like a literal, as eight bits that may straddle two
            // bytes.
            int tmp2 = (((src[(int) ((srcPosition & 0xffffffffL) + 1L & 0xffffffffL)] & 0xff & 0xffff) << 8 & 0xffff & 0xffff
                    | src[(int) srcPosition] & 0xff) & 0xffff & 0xffff) >> (bitPosition & 0xff) & 0xffff;
            srcPosition += 1L;

            // e.g. a high part of 0x100 and a low byte of 0x20 give a distance of 288.
            int maskDistance = (distanceHigh & 0xffff | (byte) (tmp2 & 0xffff & 0xff) & 0xff) & 0xffff;
            if ((maskDistance & 0xffff) > (currentPosition & 0xffffffffL))
                throw new InvalidOperationException();

            // The whole match must end strictly before dstlen; otherwise nothing is copied.
            if (((currentPosition & 0xffffffffL) + (len0 & 0xffff) & 0xffffffffL) >= (dstlen & 0xffffffffL))
                throw new InvalidOperationException();

            // The copy runs forward one byte at a time, so overlapping matches repeat data:
            // distance 1 with len0 4 writes the previous byte four times.
            for (; (len0 & 0xffff) > 0; len0--)
            {
                dst[(int) currentPosition] = dst[(int) ((currentPosition & 0xffffffffL) - (maskDistance & 0xffff) & 0xffffffffL)];
                currentPosition += 1L;
            }
        }

        // currentPosition is now current position in dst
        return currentPosition;
    }
}
