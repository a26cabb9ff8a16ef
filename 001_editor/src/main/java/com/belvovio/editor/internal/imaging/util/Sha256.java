/*
 * Computes a SHA-256 digest of a whole byte array in one call. computeHash passes the message to
 * processBytes. processBytes compresses each full 64-byte block into hashState and keeps a
 * trailing partial block in buffer. finishHash then pads that remainder with the total bit length,
 * compresses it, and writes the eight state words out as 32 big-endian bytes. hashState,
 * totalBytes, buffer and bufferLength are shared across these steps, so reset runs in the
 * constructor and after every digest. Each 32-bit word is held in a long and masked with
 * 0xffffffffL, so sums wrap modulo 2^32.
 */
package com.belvovio.editor.internal.imaging.util;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * SHA-256 implementation as specified in FIPS PUB 180-2.
 */
class Sha256 {

    /**
     * One constant per round; round i of compress adds entry i into t1.
     */
    private static final long[] roundConstants = new long[]{
            0x428A2F98L, 0x71374491L, 0xB5C0FBCFL, 0xE9B5DBA5L, 0x3956C25BL,
            0x59F111F1L, 0x923F82A4L, 0xAB1C5ED5L, 0xD807AA98L, 0x12835B01L,
            0x243185BEL, 0x550C7DC3L, 0x72BE5D74L, 0x80DEB1FEL, 0x9BDC06A7L,
            0xC19BF174L, 0xE49B69C1L, 0xEFBE4786L, 0x0FC19DC6L, 0x240CA1CCL,
            0x2DE92C6FL, 0x4A7484AAL, 0x5CB0A9DCL, 0x76F988DAL, 0x983E5152L,
            0xA831C66DL, 0xB00327C8L, 0xBF597FC7L, 0xC6E00BF3L, 0xD5A79147L,
            0x06CA6351L, 0x14292967L, 0x27B70A85L, 0x2E1B2138L, 0x4D2C6DFCL,
            0x53380D13L, 0x650A7354L, 0x766A0ABBL, 0x81C2C92EL, 0x92722C85L,
            0xA2BFE8A1L, 0xA81A664BL, 0xC24B8B70L, 0xC76C51A3L, 0xD192E819L,
            0xD6990624L, 0xF40E3585L, 0x106AA070L, 0x19A4C116L, 0x1E376C08L,
            0x2748774CL, 0x34B0BCB5L, 0x391C0CB3L, 0x4ED8AA4AL, 0x5B9CCA4FL,
            0x682E6FF3L, 0x748F82EEL, 0x78A5636FL, 0x84C87814L, 0x8CC70208L,
            0x90BEFFFAL, 0xA4506CEBL, 0xBEF9A3F7L, 0xC67178F2L
    };
    /**
     * Holds the last finished digest; reset does not clear it.
     */
    private byte[] digest;
    /**
     * Eight running chaining words; each compress adds its result into them modulo 2^32.
     */
    private long[] hashState = new long[]{
            0x6A09E667L, 0xBB67AE85L, 0x3C6EF372L, 0xA54FF53AL,
            0x510E527FL, 0x9B05688CL, 0x1F83D9ABL, 0x5BE0CD19L};
    /**
     * Counts only bytes already compressed, so it is always a multiple of 64. Bytes still in
     * buffer are added during padding.
     */
    private long totalBytes;
    /**
     * Number of pending bytes in buffer, kept between 0 and 63 by processBytes.
     */
    private int bufferLength;
    private byte[] buffer;

    /**
     * reset is what allocates buffer, so without this call the first copy into buffer would hit
     * null.
     */
    public Sha256() {
        reset();
    }

    /**
     * An empty array is accepted: nothing is compressed until padding, which yields one block. The
     * returned array is a deep clone of digest, and reset runs afterwards so the same instance can
     * hash the next message.
     */
    public final byte[] computeHash(byte[] message) {
        if (message == null) {
            throw new ArgumentNullException("message");
        }
        processBytes(message, 0, message.length);
        digest = finalizeDigest();
        byte[] tempVar = TypeHelper.coerce(ArrayHelper2.wrap(digest).deepClone(), byte[].class);
        reset();
        return tempVar;
    }

    public final void reset() {
        hashState = new long[]{
                0x6A09E667L, 0xBB67AE85L, 0x3C6EF372L, 0xA54FF53AL,
                0x510E527FL, 0x9B05688CL, 0x1F83D9ABL, 0x5BE0CD19L
        };
        totalBytes = 0;
        bufferLength = 0;
        buffer = new byte[64];
    }

    /**
     * Works in three stages. First it tops up a partly filled buffer, then compresses whole blocks
     * straight from the input, then stores the tail. Example: bufferLength 10 and length 100.
     * Stage one copies 54 bytes, compresses the buffer, and leaves start+54 and length 46. No
     * whole block remains, so the 46 bytes go into buffer.
     */
    private void processBytes(byte[] inputBuffer, int start, int length) {
        if (bufferLength > 0) {
            // Input that still does not fill the block is only appended; an exact fit falls to the
            // other branch and is compressed at once.
            if (length < 64 - bufferLength) {
                ArrayHelper2.copy(ArrayHelper2.wrap(inputBuffer), start, ArrayHelper2.wrap(buffer), bufferLength, length);
                bufferLength += length;
                return;
            } else {
                int index = 64 - bufferLength;
                ArrayHelper2.copy(ArrayHelper2.wrap(inputBuffer), start, ArrayHelper2.wrap(buffer), bufferLength, index);
                compress(buffer, 0);
                totalBytes += 64;
                bufferLength = 0;
                start += index;
                length -= index;
            }
        }
        {
            // length - length % 64 rounds down to whole blocks, so 130 bytes compress two blocks
            // and leave 2.
            for (int i = 0; i < length - length % 64; i += 64) {
                compress(inputBuffer, start + i);
                totalBytes += 64;
            }
            int remainingBytes = length % 64;
            if (remainingBytes != 0) {
                // The tail begins right after the last whole block, at start + length -
                // remainingBytes.
                ArrayHelper2.copy(ArrayHelper2.wrap(inputBuffer), length - remainingBytes + start, ArrayHelper2.wrap(buffer), 0, remainingBytes);
                bufferLength = remainingBytes;
            }
        }
    }

    private byte[] finalizeDigest() {
        return finishHash(buffer, 0, bufferLength);
    }

    /**
     * Needs 64 readable bytes from startIndex; bytesToWords throws ArgumentException otherwise.
     */
    private void compress(byte[] inputBuffer, int startIndex) {
        long[] w = new long[64];
        long a;
        long b;
        long c;
        long d;
        long e;
        long f;
        long g;
        long h;
        long t1;
        long t2;
        long[] buf;
        a = hashState[0];
        b = hashState[1];
        c = hashState[2];
        d = hashState[3];
        e = hashState[4];
        f = hashState[5];
        g = hashState[6];
        h = hashState[7];


        // The block's sixteen big-endian words fill w[0..15]; the loop below derives w[16..63].
        buf = bytesToWords(inputBuffer, startIndex, 64);
        ArrayHelper2.copy(ArrayHelper2.wrap(buf), 0, ArrayHelper2.wrap(w), 0, buf.length);

        for (int i = 16; i < 64; i++) {
            // Each rotate is a right shift ORed with a left shift of the masked word. Bits pushed
            // above bit 31 are dropped by the masks where the value is summed.
            long s0 = (((w[i - 2] & 0xffffffffL) >> 17) | ((w[i - 2] & 0xffffffffL) << 15)) ^
                    (((w[i - 2] & 0xffffffffL) >> 19) | ((w[i - 2] & 0xffffffffL) << 13)) ^
                    ((w[i - 2] & 0xffffffffL) >> 10);

            long s1 = (((w[i - 15] & 0xffffffffL) >> 7) | ((w[i - 15] & 0xffffffffL) << 25)) ^
                    (((w[i - 15] & 0xffffffffL) >> 18) | ((w[i - 15] & 0xffffffffL) << 14)) ^
                    ((w[i - 15] & 0xffffffffL) >> 3);
            // w[i] can exceed 32 bits here, so every later read of it is masked.
            w[i] = (w[i - 7] & 0xffffffffL) + (s0 & 0xffffffffL)
                    + (s1 & 0xffffffffL) + (w[i - 16] & 0xffffffffL);
        }
        long s1;
        long ch;
        long maj;
        long s0;
        // Sixty-four rounds, one per round constant and schedule word.
        for (int i = 0; i < 64; i++) {
            s1 = (((e & 0xffffffffL) >> 6) | ((e & 0xffffffffL) << 26)) ^
                    (((e & 0xffffffffL) >> 11) | ((e & 0xffffffffL) << 21)) ^
                    (((e & 0xffffffffL) >> 25) | ((e & 0xffffffffL) << 7));

            // For each bit, e chooses between f (bit set) and g (bit clear); the mask keeps ~e to
            // 32 bits.
            ch = (e & f) ^ (~(e & 0xffffffffL) & g);

            // t1 is built one addend at a time, masking after each sum so it stays within 32 bits.
            t1 = (h & 0xffffffffL) + (s1 & 0xffffffffL) & 0xffffffffL;
            t1 = (t1 & 0xffffffffL) + (ch & 0xffffffffL) & 0xffffffffL;
            t1 = (t1 & 0xffffffffL) + (roundConstants[i] & 0xffffffffL) & 0xffffffffL;
            t1 = (t1 & 0xffffffffL) + (w[i] & 0xffffffffL) & 0xffffffffL;
            s0 = (((a & 0xffffffffL) >> 2) | ((a & 0xffffffffL) << 30)) ^
                    (((a & 0xffffffffL) >> 13) | ((a & 0xffffffffL) << 19)) ^
                    (((a & 0xffffffffL) >> 22) | ((a & 0xffffffffL) << 10));

            // Each bit is the majority vote of a, b and c.
            maj = (a & b) ^ (a & c) ^ (b & c);
            t2 = (s0 & 0xffffffffL) + (maj & 0xffffffffL) & 0xffffffffL;
            // The registers shift down one place; only e and a take new values from t1 and t2.
            h = g;
            g = f;
            f = e;
            e = (d & 0xffffffffL) + (t1 & 0xffffffffL) & 0xffffffffL;
            d = c;
            c = b;
            b = a;
            a = (t1 & 0xffffffffL) + (t2 & 0xffffffffL) & 0xffffffffL;
        }
        // Adds the block result into the chaining state modulo 2^32, so the next block starts from
        // it.
        hashState[0] = (hashState[0] & 0xffffffffL) + (a & 0xffffffffL) & 0xffffffffL;
        hashState[1] = (hashState[1] & 0xffffffffL) + (b & 0xffffffffL) & 0xffffffffL;
        hashState[2] = (hashState[2] & 0xffffffffL) + (c & 0xffffffffL) & 0xffffffffL;
        hashState[3] = (hashState[3] & 0xffffffffL) + (d & 0xffffffffL) & 0xffffffffL;
        hashState[4] = (hashState[4] & 0xffffffffL) + (e & 0xffffffffL) & 0xffffffffL;
        hashState[5] = (hashState[5] & 0xffffffffL) + (f & 0xffffffffL) & 0xffffffffL;
        hashState[6] = (hashState[6] & 0xffffffffL) + (g & 0xffffffffL) & 0xffffffffL;
        hashState[7] = (hashState[7] & 0xffffffffL) + (h & 0xffffffffL) & 0xffffffffL;
    }

    /**
     * Pads and compresses the pending bytes, then writes each state word as 4 big-endian bytes and
     * joins them in order. With eight words this gives 32 bytes.
     */
    private byte[] finishHash(byte[] input, int sourceOffset, int sourceLength) {
        padMessage(input, sourceOffset, sourceLength);

        List tempList = new List<>();
        for (long hash : hashState) {
            tempList.addRange(ArrayHelper2.toList(ArrayHelper2.wrap(wordsToBytes(new long[]{hash}, 0, 1))));
        }
        return MiscUtils.toByteArray(tempList);
    }

    private void padMessage(byte[] input, int sourceOffset, int sourceLength) {
        // Chooses zero bytes so that data, the 0x80 byte and padding reach 56 mod 64, leaving 8
        // bytes for the length. "abc" gives 56 - 3 = 53 and one 64-byte block; 56 pending bytes
        // give 0, raised to 64, and two blocks.
        int tempLength = 56 - (int) ((TypeHelper.toLongChecked(sourceLength, 9) + TypeHelper.toLongChecked(totalBytes, 11)) %
                TypeHelper.toLongChecked(64, 9));
        if (tempLength < 1) {
            tempLength += 64;
        }
        // sourceLength is below 64, so source is always exactly 64 or 128 bytes.
        byte[] source = new byte[sourceLength + tempLength + 8];
        ArrayHelper2.copy(ArrayHelper2.wrap(input), sourceOffset, ArrayHelper2.wrap(source), 0, sourceLength);
        // The padding starts with a single set bit right after the data; the rest of the array
        // stays zero.
        source[sourceLength] = (byte) 0x80;
        // Message length in bits covers both compressed and pending bytes, e.g. 3 bytes give 24.
        long total = (TypeHelper.toLongChecked(totalBytes, 11) + TypeHelper.toLongChecked(sourceLength, 9)) * 8;
        // copy the 64-bit message length in bits to the end of the final block
        ArrayHelper2.copy(ArrayHelper2.wrap(longsToBytes(new long[]{total}, 0, 1)), 0, ArrayHelper2.wrap(source), source.length - 8, 8);

        //hashing final message block
        compress(source, 0);

        //hashing the second block if padding produced two blocks
        if (source.length == 128) {
            // Only the 128-byte case has a second block, starting at offset 64.
            compress(source, 64);
        }
    }

    /**
     * sourceLength must be a multiple of 4, and offset plus length must fit inside input; each
     * group of 4 bytes becomes one unsigned word.
     */
    private static long[] bytesToWords(byte[] input, int sourceOffset, int sourceLength) {
        if (sourceLength + sourceOffset > input.length) {
            throw new ArgumentException("OutOfBound");
        }
        if (sourceLength % 4 != 0) {
            throw new ArgumentException("length");
        }
        long[] wordArr = new long[sourceLength / 4];
        for (int i = 0, j = sourceOffset; i < wordArr.length; i++, j += 4) {
            // Big-endian: the first byte of each group becomes the top 8 bits, so 0x61 0x62 0x63
            // 0x80 gives 0x61626380.
            wordArr[i] = ((((long) input[j] & 0xFF & 0xFF) << 24) & 0xffffffffL) | ((((long) input[j + 1] & 0xFF & 0xFF) << 16) & 0xffffffffL) | ((((long) input[j + 2] & 0xFF & 0xFF) << 8) & 0xffffffffL) | ((long) input[j + 3] & 0xFF & 0xFF) & 0xffffffffL;
        }
        return wordArr;
    }

    /**
     * Writes each long as 8 big-endian bytes; only sourceLength entries from sourceOffset are
     * written.
     */
    private static byte[] longsToBytes(long[] input, int sourceOffset, int sourceLength) {
        if (sourceLength + sourceOffset > input.length) {
            throw new ArgumentException("Length and offset values are out of bound");
        }
        // Caps the count at 2^28 - 1 so that sourceLength * 8 fits in an int.
        if (sourceLength > 268435455) {
            throw new ArgumentOutOfRangeException("length");
        }
        byte[] result = new byte[sourceLength * 8];
        for (int i = sourceOffset; i < sourceOffset + sourceLength; i++) {
            for (int ind = 0; ind < 8; ind++) {
                result[(i - sourceOffset) * 8 + (7 - ind)] = (byte) (input[i] >> (ind * 8));
            }
        }
        return result;
    }

    /**
     * Writes the low 32 bits of each entry as 4 big-endian bytes.
     */
    private static byte[] wordsToBytes(long[] input, int sourceOffset, int sourceLength) {
        if (sourceLength + sourceOffset > input.length) {
            throw new ArgumentException("OutOfBound");
        }
        // Caps the count at 2^29 - 1 so that sourceLength * 4 fits in an int.
        if (sourceLength > 536870911) {
            throw new ArgumentOutOfRangeException("length");
        }
        byte[] result = new byte[sourceLength * 4];
        for (int i = sourceOffset; i < sourceOffset + sourceLength; i++) {
            for (int ind = 0; ind < 4; ind++) {
                result[(i - sourceOffset) * 4 + (3 - ind)] = (byte) ((input[i] & 0xffffffffL) >> (ind * 8) & 0xffffffffL);
            }
        }
        return result;
    }
}
