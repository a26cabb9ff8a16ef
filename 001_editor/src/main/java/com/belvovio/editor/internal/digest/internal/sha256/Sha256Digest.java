/*
 * Computes a SHA-256 hash incrementally: update() compresses each full 64-byte block and keeps any
 * tail in buffer, and digest() pads that tail with the message length and returns the 32-byte
 * result. compress() is the shared step: it mixes one block into hashState and adds 64 to
 * bitCount, so bitCount counts bytes rather than bits. digest() leaves hashState and bitCount as
 * the padding left them, and only reset() restores the initial values. The constructor calls
 * reset(), so a new instance can take input at once.
 */
package com.belvovio.editor.internal.digest.internal.sha256;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.globalization.UnsignedLong;

public class Sha256Digest extends BaseDigest {
    private long[] hashState;
    /**
     * Running total, in bytes, of all compressed blocks; padAndCompress turns it into bits by
     * shifting left 3.
     */
    private UnsignedLong bitCount;
    private byte[] buffer;
    /**
     * Number of bytes waiting in buffer, 0 to 63 between calls.
     */
    private int bufferOffset;
    /**
     * Reused by every compress call: 16 words taken from the block, 48 derived from them.
     */
    private long[] schedule;

    public Sha256Digest() {
        this.hashState = new long[8];
        this.buffer = new byte[64];
        this.schedule = new long[64];
        this.reset();
    }

    @Override
    protected void update(byte[] input, int offset, int length) {
        this.active = 1;
        int copyLength;
        // Tops up a partly filled buffer first. Example: bufferOffset 10 and length 100 copy 54
        // bytes, compress the buffer, and go on with length 46, which lands in buffer[0..45] with
        // bufferOffset 46.
        if (this.bufferOffset != 0) {
            // Strictly less, so input that exactly fills the buffer falls through and is
            // compressed at once.
            if (length < 64 - this.bufferOffset) {
                ArrayCopier.copy(Array.wrap(input), offset, Array.wrap(this.buffer), this.bufferOffset, length);
                this.bufferOffset += length;
                return;
            }

            copyLength = 64 - this.bufferOffset;
            ArrayCopier.copy(Array.wrap(input), offset, Array.wrap(this.buffer), this.bufferOffset, copyLength);
            this.compress(this.buffer, 0);
            this.bufferOffset = 0;
            offset += copyLength;
            length -= copyLength;
        }

        for (copyLength = 0; copyLength < length - length % 64; copyLength += 64) {
            this.compress(input, offset + copyLength);
        }

        if (length % 64 != 0) {
            // The tail starts after the whole blocks, counted from the adjusted offset.
            ArrayCopier.copy(Array.wrap(input), length - length % 64 + offset, Array.wrap(this.buffer), 0, length % 64);
            this.bufferOffset = length % 64;
        }

    }

    @Override
    protected byte[] digest() {
        byte[] rv = new byte[32];
        this.padAndCompress(this.buffer, 0, this.bufferOffset);

        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 4; ++j) {
                // Big-endian output: j=0 shifts by 24 for the top byte and j=3 by 0 for the
                // lowest, after the mask drops bits above 32.
                rv[i * 4 + j] = (byte) ((int) ((this.hashState[i] & 4294967295L) >> 24 - j * 8));
            }
        }

        this.active = 0;
        return rv;
    }

    @Override
    public void reset() {
        this.bitCount = new UnsignedLong("0");
        this.bufferOffset = 0;
        // SHA-256 initial hash values
        this.hashState[0] = 1779033703L;
        this.hashState[1] = 3144134277L;
        this.hashState[2] = 1013904242L;
        this.hashState[3] = 2773480762L;
        this.hashState[4] = 1359893119L;
        this.hashState[5] = 2600822924L;
        this.hashState[6] = 528734635L;
        this.hashState[7] = 1541459225L;
    }

    // Processes one 64-byte block; 32-bit words are kept in the low bits of longs.
    private void compress(byte[] bytes, int offset) {
        long[] k = Sha256Constants.roundConstants;
        long[] w = this.schedule;
        // Counted for padding blocks too, but padAndCompress reads the total before its own
        // compress calls.
        this.bitCount = UnsignedLong.add(this.bitCount, new UnsignedLong(String.valueOf(64)));
        int i;
        for (i = 0; i < 16; ++i) {
            // A top byte of 0x80 or more makes the int negative and sign-extends it into the long,
            // but every later read masks with 4294967295L.
            w[i] = (long) ((bytes[offset + 4 * i] & 255) << 24 | (bytes[offset + 4 * i + 1] & 255) << 16 | (bytes[offset + 4 * i + 2] & 255) << 8 | bytes[offset + 4 * i + 3] & 255);
        }

        for (i = 16; i < 64; ++i) {
            // Each rotation is (x >> n | x << (32 - n)) on the masked low 32 bits: here rotate 7,
            // rotate 18 and shift 3.
            long s0 = ((w[i - 15] & 4294967295L) >> 7 | w[i - 15] << 25 & 4294967295L) ^ ((w[i - 15] & 4294967295L) >> 18 | w[i - 15] << 14 & 4294967295L) ^ (w[i - 15] & 4294967295L) >> 3;
            long s1 = ((w[i - 2] & 4294967295L) >> 17 | w[i - 2] << 15 & 4294967295L) ^ ((w[i - 2] & 4294967295L) >> 19 | w[i - 2] << 13 & 4294967295L) ^ (w[i - 2] & 4294967295L) >> 10;
            w[i] = (s1 & 4294967295L) + (w[i - 7] & 4294967295L) + (s0 & 4294967295L) + (w[i - 16] & 4294967295L);
        }

        long a = this.hashState[0];
        long b = this.hashState[1];
        long c = this.hashState[2];
        long d = this.hashState[3];
        long e = this.hashState[4];
        long f = this.hashState[5];
        long g = this.hashState[6];
        long h = this.hashState[7];

        for (i = 0; i < 64; ++i) {
            long s1 = ((e & 4294967295L) >> 6 | e << 26 & 4294967295L) ^ ((e & 4294967295L) >> 11 | e << 21 & 4294967295L) ^ ((e & 4294967295L) >> 25 | e << 7 & 4294967295L);
            long ch = e & 4294967295L & (f & 4294967295L) ^ ~e & 4294967295L & (g & 4294967295L);
            long temp1 = (h & 4294967295L) + s1 + ch + (k[i] & 4294967295L) + (w[i] & 4294967295L);
            long s0 = (((a & 4294967295L) >> 2 | a << 30 & 4294967295L) ^ ((a & 4294967295L) >> 13 | a << 19 & 4294967295L) ^ ((a & 4294967295L) >> 22 | a << 10 & 4294967295L)) & 4294967295L;
            long mj = a & 4294967295L & (b & 4294967295L) ^ a & 4294967295L & (c & 4294967295L) ^ b & 4294967295L & (c & 4294967295L);
            long temp2 = s0 + mj;
            h = g;
            g = f;
            f = e;
            e = (d & 4294967295L) + (temp1 & 4294967295L);
            d = c;
            c = b;
            b = a;
            a = (temp1 & 4294967295L) + (temp2 & 4294967295L);
        }

        // Carries above bit 31 stay in the long and are masked wherever the state is read,
        // digest() included.
        this.hashState[0] = (this.hashState[0] & 4294967295L) + (a & 4294967295L);
        this.hashState[1] = (this.hashState[1] & 4294967295L) + (b & 4294967295L);
        this.hashState[2] = (this.hashState[2] & 4294967295L) + (c & 4294967295L);
        this.hashState[3] = (this.hashState[3] & 4294967295L) + (d & 4294967295L);
        this.hashState[4] = (this.hashState[4] & 4294967295L) + (e & 4294967295L);
        this.hashState[5] = (this.hashState[5] & 4294967295L) + (f & 4294967295L);
        this.hashState[6] = (this.hashState[6] & 4294967295L) + (g & 4294967295L);
        this.hashState[7] = (this.hashState[7] & 4294967295L) + (h & 4294967295L);
    }

    // Appends the 0x80 padding and the message length in bits, then processes the final block(s).
    private void padAndCompress(byte[] bytes, int offset, int bytesLeft) {
        UnsignedLong finalLength = UnsignedLong.add(this.bitCount, new UnsignedLong(String.valueOf(bytesLeft)));
        UnsignedLong mod64 = new UnsignedLong(String.valueOf(64));
        // The remainder mod 64 is finalLength minus 64 times the quotient, which passes through a
        // float to become an int.
        Integer division = java.lang.Float.valueOf(UnsignedLong.divide(finalLength, mod64).toString()).intValue();
        UnsignedLong multiplication = UnsignedLong.multiply(mod64, new UnsignedLong(division.toString()));
        UnsignedLong subtract = UnsignedLong.subtract(finalLength, multiplication);
        // Remainder 10 gives 46 and one 64-byte block; 60 gives -4, raised to 60, for a 128-byte
        // array; 56 gives 0, raised to 64, because the 0x80 byte needs room.
        int paddingLength = 56 - Integer.parseInt(subtract.toString());
        if (paddingLength < 1) {
            paddingLength += 64;
        }

        byte[] last = new byte[bytesLeft + paddingLength + 8];

        int i;
        for (i = 0; i < bytesLeft; ++i) {
            last[i] = bytes[i + offset];
        }

        // -128 is the byte 0x80.
        last[bytesLeft] = -128;

        for (i = bytesLeft + 1; i < bytesLeft + paddingLength; ++i) {
            last[i] = 0;
        }

        // Bytes to bits: 10 bytes become 80.
        finalLength = UnsignedLong.shiftLeft(finalLength, 3);
        this.writeLength(finalLength, last, bytesLeft + paddingLength);
        this.compress(last, 0);
        // The array is either 64 or 128 bytes long.
        if (bytesLeft + paddingLength + 8 == 128) {
            this.compress(last, 64);
        }

    }

    /**
     * Writes the bit length big-endian into 8 bytes, with the shift by 56 giving the top byte
     * first.
     */
    void writeLength(UnsignedLong finalLength, byte[] last, int offset) {
        last[offset++] = UnsignedLong.shiftRight(finalLength, 56).byteValue();
        last[offset++] = UnsignedLong.shiftRight(finalLength, 48).byteValue();
        last[offset++] = UnsignedLong.shiftRight(finalLength, 40).byteValue();
        last[offset++] = UnsignedLong.shiftRight(finalLength, 32).byteValue();
        last[offset++] = UnsignedLong.shiftRight(finalLength, 24).byteValue();
        last[offset++] = UnsignedLong.shiftRight(finalLength, 16).byteValue();
        last[offset++] = UnsignedLong.shiftRight(finalLength, 8).byteValue();
        last[offset++] = finalLength.byteValue();
    }
}
