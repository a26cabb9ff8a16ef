/*
 * Computes a 32-byte SHA-256 digest of a byte array in one call. computeHash passes the input to
 * hashCore, which runs update on each complete 64-byte block and keeps any leftover tail in
 * buffer. hashFinal then has padding append the marker byte and the bit length, runs the last one
 * or two blocks, and writes out the eight accumulators big-endian. update reads a block as sixteen
 * 32-bit words, expands them to 64 words and mixes them into accumulators. The running state
 * (accumulators, buffer, bufferCount, count) lives in the instance and is reset by initialize
 * after each digest, so one computeHash call does not carry over into the next.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.extensions.CollectionExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentException3;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.primitives.ByteArrays;

@ApiType
@DocReference(name = "T:Aspose.Html.LicenseManagement.Sha256Hasher")
class Sha256Hasher {

    @ConstantField
    @ApiField
    @DocReference(name = "F:Aspose.Html.LicenseManagement.Sha256Hasher.BlockSize")
    private static final int blockSize = 64;

    /**
     * One constant is added in each of the 64 rounds of update, indexed by the round number; the
     * values are stored as longs so the unsigned 32-bit values stay positive.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(name = "F:Aspose.Html.LicenseManagement.Sha256Hasher.K")
    private static final long[] roundConstants = new long[] {
            0x428a2f98L,
            0x71374491L,
            0xb5c0fbcfL,
            0xe9b5dba5L,
            0x3956c25bL,
            0x59f111f1L,
            0x923f82a4L,
            0xab1c5ed5L,
            0xd807aa98L,
            0x12835b01L,
            0x243185beL,
            0x550c7dc3L,
            0x72be5d74L,
            0x80deb1feL,
            0x9bdc06a7L,
            0xc19bf174L,
            0xe49b69c1L,
            0xefbe4786L,
            0x0fc19dc6L,
            0x240ca1ccL,
            0x2de92c6fL,
            0x4a7484aaL,
            0x5cb0a9dcL,
            0x76f988daL,
            0x983e5152L,
            0xa831c66dL,
            0xb00327c8L,
            0xbf597fc7L,
            0xc6e00bf3L,
            0xd5a79147L,
            0x06ca6351L,
            0x14292967L,
            0x27b70a85L,
            0x2e1b2138L,
            0x4d2c6dfcL,
            0x53380d13L,
            0x650a7354L,
            0x766a0abbL,
            0x81c2c92eL,
            0x92722c85L,
            0xa2bfe8a1L,
            0xa81a664bL,
            0xc24b8b70L,
            0xc76c51a3L,
            0xd192e819L,
            0xd6990624L,
            0xf40e3585L,
            0x106aa070L,
            0x19a4c116L,
            0x1e376c08L,
            0x2748774cL,
            0x34b0bcb5L,
            0x391c0cb3L,
            0x4ed8aa4aL,
            0x5b9cca4fL,
            0x682e6ff3L,
            0x748f82eeL,
            0x78a5636fL,
            0x84c87814L,
            0x8cc70208L,
            0x90befffaL,
            0xa4506cebL,
            0xbef9a3f7L,
            0xc67178f2L};

    /**
     * Eight chaining values, each an unsigned 32-bit number kept in a long. update adds each
     * block's result into them, and finalUpdate serializes them as the digest. The constructor
     * calls initialize, which replaces this array, so the starting values that take effect are the
     * ones in initialize.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.LicenseManagement.Sha256Hasher.accumulators")
    private long[] accumulators = new long[] {
            0x6a09e667L,
            0xbb67ae85L,
            0x3c6ef372L,
            0xa54ff53aL,
            0x510e527fL,
            0x9b05688cL,
            0x1f83d9abL,
            0x5be0cd19L};

    /**
     * Holds the bytes left over between hashCore calls, fewer than 64; initialize allocates it as
     * 64 bytes.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.LicenseManagement.Sha256Hasher.buffer")
    private byte[] buffer;

    /**
     * Number of valid bytes at the front of buffer, from 0 to 63.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.LicenseManagement.Sha256Hasher.bufferCount")
    private int bufferCount;

    /**
     * Bytes already compressed as full blocks, so always a multiple of 64; padding adds
     * bufferCount to it to get the message length.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.LicenseManagement.Sha256Hasher.count")
    private long count;

    @ApiField
    @DocReference(name = "F:Aspose.Html.LicenseManagement.Sha256Hasher.hashValue")
    private byte[] hashValue;

    @ApiMember
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.#ctor()")
    public Sha256Hasher() {
        // Without this step buffer would be null, and the first copy in hashCore would fail.
        this.initialize();
    }

    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.ByteToUInt(byte[],int,int)")
    private static long[] byteToUInt(byte[] block, int offset, int len) {
        // Reading past the end of block is rejected before any bytes are read.
        if (len + offset > block.length) {
            throw new InvalidOperationException2("OutOfBound");
        }

        if (len % 4 != 0) {
            // invalid length, the length of the block should be a multiple of 4 bytes
            throw new InvalidOperationException2("length");
        }

        // Each group of four bytes becomes one word, so a 64-byte block gives 16 words.
        long[] result = new long[len / 4];

        int pos = offset;
        // For bytes 01 02 03 04 the word is 0x01020304. Masking each byte with 0xff stops sign
        // extension, so byte -1 adds 0xff rather than a run of one bits.
        for (int i = 0; i < result.length; i++) {
            // big-endian read of four bytes
            result[i] = (((((((long) block[pos++] & 0xff & 0xff) & 0xFFFFFFFFL) << 24) | ((((long) block[pos++] & 0xff & 0xff) & 0xFFFFFFFFL) << 16)) & 0xFFFFFFFFL) | ((((((long) block[pos++] & 0xff & 0xff) & 0xFFFFFFFFL) << 8) & 0xFFFFFFFFL) | (((long) block[pos++] & 0xff & 0xff) & 0xFFFFFFFFL))) & 0xFFFFFFFFL;
        }

        return (long[]) result;
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.ComputeHash(byte[])")
    public final byte[] computeHash(byte[] buffer) {
        // A null input is rejected before any state changes.
        if (buffer == null) {
            throw new ArgumentNullException("message");
        }

        // The whole input goes in as one chunk, starting from the state that initialize left.
        this.hashCore(buffer, 0, buffer.length);
        // Pads and compresses what is still in buffer, producing the 32-byte digest.
        this.hashValue = this.hashFinal();

        byte[] result = TypeHelper.cast(Arrays2.fromArray(this.hashValue).deepClone(), byte[].class);

        // Resets accumulators, count and buffer so the next computeHash starts a new message
        // instead of continuing this one.
        this.initialize();

        return result;
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.FinalUpdate(byte[],int,int)")
    private byte[] finalUpdate(byte[] buffer, int i, int bufferCount) {
        // The last block or blocks go through update here, so accumulators hold their final values
        // only after this call.
        this.padding(buffer, i, bufferCount);

        List2<Byte> result = new List2<>();
        // Each accumulator becomes four big-endian bytes, taken in order 0 to 7, for 32 bytes in
        // total.
        for (long acc : this.accumulators) {
            CollectionExtensions.addRange(result, Arrays2.asEnumerable(Arrays2.fromArray(this.uIntToByte(new long[]{acc}, 0, 1))));
        }

        return ByteArrays.toPrimitive((Byte[]) result.toArray(new Byte[0]));
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.HashCore(byte[],int,int)")
    private void hashCore(byte[] buffer, int i, int bufferCount) {
        int offset;

        // The parameters shadow the fields: this.bufferCount is the saved tail, and bufferCount is
        // the length of the new input starting at index i.
        if (this.bufferCount > 0) {
            // If the new bytes still do not fill the block, they are appended and nothing is
            // compressed. For example, 10 saved bytes plus 20 new bytes leave 30 saved.
            if (bufferCount < 64 - this.bufferCount) {
                Arrays2.copy(Arrays2.fromArray(buffer), i,
                        Arrays2.fromArray(this.buffer), this.bufferCount, bufferCount);
                this.bufferCount += bufferCount;
                return;
            } else {
                // Otherwise the block is filled up to 64 bytes and compressed. For example, with
                // 10 saved bytes, 54 new bytes are taken and processing goes on with the rest.
                offset = 64 - this.bufferCount;
                Arrays2.copy(Arrays2.fromArray(buffer), i, Arrays2.fromArray(this.buffer), this.bufferCount, offset);

                // process a block
                this.update(this.buffer, 0);
                this.count += 64L;

                this.bufferCount = 0;
                i += offset;
                bufferCount -= offset;
            }
        }

        // Only whole blocks are compressed. For 150 remaining bytes, the blocks at offsets 0 and
        // 64 are processed and 22 bytes remain.
        for (offset = 0; offset < bufferCount - bufferCount % 64; offset += 64) {
            this.update(buffer, i + offset);
            this.count += 64L;
        }

        // move the remaining bytes to buffer
        offset = bufferCount % 64;
        // When there is no tail, bufferCount keeps the 0 it had on entry or was given above.
        if (offset != 0) {
            Arrays2.copy(Arrays2.fromArray(buffer),
                    bufferCount - offset + i,
                    Arrays2.fromArray(this.buffer), 0,
                    offset);
            this.bufferCount = offset;
        }
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.HashFinal()")
    private byte[] hashFinal() {
        // Whatever is left in buffer, from 0 to 63 bytes, becomes the final partial block.
        return this.finalUpdate(this.buffer, 0, this.bufferCount);
    }

    @ApiMember
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.Initialize()")
    public final void initialize() {
        this.accumulators = new long[] {
                0x6a09e667L,
                0xbb67ae85L,
                0x3c6ef372L,
                0xa54ff53aL,
                0x510e527fL,
                0x9b05688cL,
                0x1f83d9abL,
                0x5be0cd19L};

        // The length count restarts so the next message's bit length is not inflated.
        this.count = 0;
        this.bufferCount = 0;
        // A fresh 64-byte buffer, so no earlier bytes are left behind.
        this.buffer = new byte[64];
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.Padding(byte[],int,int)")
    private void padding(byte[] buffer, int i, int bufferCount) {
        // Finds the zero fill (counting the marker byte) so that the message tail, marker, zeros
        // and the 8-byte length end on a 64-byte boundary. Because count is a multiple of 64, this
        // equals 56 minus bufferCount.
        int padding = 56 - (int) ((TypeHelper.toLong(bufferCount, 9) + TypeHelper.toLong(this.count, 11))
                % TypeHelper.toLong(64, 9));
        // With 55 tail bytes the fill is 1 and buff is 64 bytes. With 56 the fill would be 0,
        // which leaves no room for the marker, so it becomes 64 and buff is 128 bytes. With 0 the
        // fill is 56.
        if (padding < 1) {
            padding += 64;
        }

        byte[] buff = new byte[bufferCount + padding + 8];
        Arrays2.copy(Arrays2.fromArray(buffer), i,
                Arrays2.fromArray(buff), 0,
                bufferCount);
        // -128 is the byte 0x80, the marker bit straight after the message; the other fill bytes
        // stay zero from the allocation.
        buff[bufferCount] = -128;
        // message length in bits
        long l = (TypeHelper.toLong(this.count, 11)
                + TypeHelper.toLong(bufferCount, 9)) * 8L;

        // The bit length goes big-endian into the last 8 bytes. For example, a 3-byte message
        // gives seven zero bytes and then 0x18.
        Arrays2.copy(Arrays2.fromArray(this.uLongToByte(new long[] { l }, 0, 1)),
                0, Arrays2.fromArray(buff),
                buff.length - 8, 8);

        this.update(buff, 0);

        // buff is either 64 or 128 bytes long, so a second block is needed only in the 128 case.
        if (buff.length == 128) {
            this.update(buff, 64);
        }
    }

    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.UIntToByte(uint[],int,int)")
    private static byte[] uIntToByte(long[] block, int offset, int len) {
        if (len + offset > block.length) {
            throw new InvalidOperationException2("OutOfBound");
        }

        if (len > 0x1FFFFFFF) {
            // len * 4 must not overflow an int
            throw new ArgumentException3("length");
        }

        // Each value becomes four bytes, so len values give 4 * len bytes.
        byte[] result = new byte[len * 4];

        for (int i = offset; i < offset + len; i++) {
            for (int j = 0; j < 4; j++) {
                // Shifting by 8 * j and keeping the low byte puts j = 0 last, giving big-endian
                // order. For example, 0x6a09e667 becomes 6a 09 e6 67.
                result[(i - offset) * 4 + (3 - j)] =
                        (byte) ((((long) (block[i] >> (j * 8))) & 0xFFFFFFFFL) & 0xff);
            }
        }

        return result;
    }

    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.ULongToByte(ulong[],int,int)")
    private static byte[] uLongToByte(long[] block, int offset, int len) {
        // Reading past the end of block is rejected, as in the other converters.
        if (len + offset > block.length) {
            throw new InvalidOperationException2(TextCodec.decode(new int[] {
                    34, 10, 10, 2, 90, 28, 88, 21, 0, 11,
                    68, 10, 72, 18, 11, 17, 26, 79, 18, 4,
                    66, 1, 29, 7, 78, 14, 22, 0, 14, 27,
                    13, 0, 78, 0, 2, 69, 76, 27, 13, 26, 10, 66}));
        }

        if (len > 0xFFFFFFF) {
            // len * 8 must not overflow an int
            throw new ArgumentException3("length");
        }

        byte[] result = new byte[len * 8];

        for (int i = offset; i < offset + len; i++) {
            // Same as uIntToByte but with eight bytes per value, most significant byte first.
            for (byte j = 0; j < 8; j++) {
                result[(i - offset) * 8 + (7 - j)] =
                        (byte) ((block[i] >> (j * 8)) & 0xFF);
            }
        }

        return result;
    }

    @ApiField
    @DocReference(name = "M:Aspose.Html.LicenseManagement.Sha256Hasher.Update(byte[],int)")
    private void update(byte[] block, int offset) {
        // Each working variable holds an unsigned 32-bit value in a long, so every sum and
        // rotation is masked with 0xFFFFFFFFL to drop bits above bit 31.
        long a, b, c, d, e, f, g, h;

        long[] u = new long[64];

        a = this.accumulators[0];
        b = this.accumulators[1];
        c = this.accumulators[2];
        d = this.accumulators[3];
        e = this.accumulators[4];
        f = this.accumulators[5];
        g = this.accumulators[6];
        h = this.accumulators[7];

        // The first 16 schedule words are the block read big-endian, which requires offset + 64 to
        // be no more than block.length.
        long[] k = byteToUInt(block, offset, 64);
        Arrays2.copy(Arrays2.fromArray(k),
                0, Arrays2.fromArray(u),
                0, k.length);

        // Each new word is sigma1(u[t-2]) + u[t-7] + sigma0(u[t-15]) + u[t-16], modulo 2^32.
        // sigma1 XORs right rotations by 17 and 19 with a shift by 10, and sigma0 XORs rotations
        // by 7 and 18 with a shift by 3. Each rotation is written as x >> n | x << (32 - n), then
        // masked.
        for (int t = 16; t < 64; t++) {
            long r = u[t - 16];
            r += (((((((u[t - 2] & 0xFFFFFFFFL) >> 17 | (u[t - 2] & 0xFFFFFFFFL) << 15) & 0xFFFFFFFFL)
                    ^ (((((u[t - 2] & 0xFFFFFFFFL) >> 19 | (u[t - 2] & 0xFFFFFFFFL) << 13) & 0xFFFFFFFFL)))
                    & 0xFFFFFFFFL)
                    ^ ((u[t - 2] & 0xFFFFFFFFL) >> 10)) & 0xFFFFFFFFL) + (u[t - 7] & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
            r += ((((u[t - 15] & 0xFFFFFFFFL) >> 7 | (u[t - 15] &0xFFFFFFFFL) << 25) & 0xFFFFFFFFL)
                    ^ (((u[t - 15] & 0xFFFFFFFFL) >> 18 | (u[t - 15] & 0xFFFFFFFFL) << 14) & 0xFFFFFFFFL)
                    ^ ((u[t - 15] & 0xFFFFFFFFL) >> 3)) & 0xFFFFFFFFL;
            r &= 0xFFFFFFFFL;
            u[t] = r;
        }

        // In each round, w = h + Sigma1(e) + Ch(e,f,g) + roundConstants[t] + u[t], with rotations
        // by 6, 11 and 25. t2 = Sigma0(a) + Maj(a,b,c), with rotations by 2, 13 and 22.
        for (int t = 0; t < 64; t++) {
            long w = ((((((h & 0xFFFFFFFFL)
                    + (((((e & 0xFFFFFFFFL) >> 6 | (e & 0xFFFFFFFFL) << 26) & 0xFFFFFFFFL)
                    ^ (((e & 0xFFFFFFFFL) >> 11 | (e & 0xFFFFFFFFL) << 21) & 0xFFFFFFFFL)
                    ^ (((e & 0xFFFFFFFFL) >> 25 | (e & 0xFFFFFFFFL) << 7) & 0xFFFFFFFFL)) & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + (((e & 0xFFFFFFFFL) & (f & 0xFFFFFFFFL) ^ ((~(e & 0xFFFFFFFFL)) & 0xFFFFFFFFL) & (g & 0xFFFFFFFFL)) & 0xFFFFFFFFL) & 0xFFFFFFFFL)
                    + (roundConstants[t] & 0xFFFFFFFFL)) & 0xFFFFFFFFL)
                    + (u[t] & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

            long t2 = (((((a & 0xFFFFFFFFL) >> 2 | (a & 0xFFFFFFFFL) << 30)
                    ^ ((a & 0xFFFFFFFFL) >> 13 | (a & 0xFFFFFFFFL) << 19)
                    ^ ((a & 0xFFFFFFFFL) >> 22 | (a & 0xFFFFFFFFL) << 10)) & 0xFFFFFFFFL)
                    + (((a & 0xFFFFFFFFL) & (b & 0xFFFFFFFFL) ^ (a & 0xFFFFFFFFL) & (c & 0xFFFFFFFFL) ^ (b & 0xFFFFFFFFL) & (c & 0xFFFFFFFFL)) & 0xFFFFFFFFL)) & 0xFFFFFFFFL;

            // The order matters: e is computed from d before d is overwritten, and b takes the old
            // a before a gets its new value.
            h = g;
            g = f;
            f = e;
            e = ((d & 0xFFFFFFFFL) + (w & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
            d = c;
            c = b;
            b = a;
            a = ((w & 0xFFFFFFFFL) + (t2 & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        }

        // Adding the round results back into the chaining values, modulo 2^32, is what carries the
        // state on to the next block and into the digest.
        this.accumulators[0] = ((this.accumulators[0] & 0xFFFFFFFFL) + (a & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        this.accumulators[1] = ((this.accumulators[1] & 0xFFFFFFFFL) + (b & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        this.accumulators[2] = ((this.accumulators[2] & 0xFFFFFFFFL) + (c & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        this.accumulators[3] = ((this.accumulators[3] & 0xFFFFFFFFL) + (d & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        this.accumulators[4] = ((this.accumulators[4] & 0xFFFFFFFFL) + (e & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        this.accumulators[5] = ((this.accumulators[5] & 0xFFFFFFFFL) + (f & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        this.accumulators[6] = ((this.accumulators[6] & 0xFFFFFFFFL) + (g & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        this.accumulators[7] = ((this.accumulators[7] & 0xFFFFFFFFL) + (h & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }
}
