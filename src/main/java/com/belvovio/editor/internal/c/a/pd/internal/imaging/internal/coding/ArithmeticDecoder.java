/*
 * Decodes bits from a byte stream with 16-bit register arithmetic. The constructor loads the
 * registers; then each call compares a split point z with code, picks a bit and renormalizes
 * through lessProbable or moreProbable, which refill a look-ahead int from the stream via preload.
 * Context-coded bits also move their ContextSymbol to the next state taken from UP or DN, while
 * decodeEven and decodeWithoutContext use fixed split points and keep no state. All calls share
 * the registers, so one instance reads one coded stream in order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.coding;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.SystemException;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Adaptive binary arithmetic decoder of the DjVu format (the ZP coder), shared by the JB2 bitonal
 * decoder, the IW44 wavelet decoder and the BZZ byte-stream decoder. Each ContextSymbol holds one
 * of the 251 probability states of the table below; bit 0 of a state is the most probable symbol.
 */
public class ArithmeticDecoder {
    /** Per state: the LPS probability p, the MPS adaptation threshold m, the next state up and down. */
    private static final int[] P = new int[256];
    private static final int[] M = new int[256];
    private static final int[] UP = new int[256];
    private static final int[] DN = new int[256];

    private static final int[] TABLE = {
        0x8000, 0x0000, 84, 145, 0x8000, 0x0000, 3, 4, 0x8000, 0x0000, 4, 3, 0x6bbd, 0x10a5, 5, 1,
        0x6bbd, 0x10a5, 6, 2, 0x5d45, 0x1f28, 7, 3, 0x5d45, 0x1f28, 8, 4, 0x51b9, 0x2bd3, 9, 5,
        0x51b9, 0x2bd3, 10, 6, 0x4813, 0x36e3, 11, 7, 0x4813, 0x36e3, 12, 8, 0x3fd5, 0x408c, 13, 9,
        0x3fd5, 0x408c, 14, 10, 0x38b1, 0x48fd, 15, 11, 0x38b1, 0x48fd, 16, 12, 0x3275, 0x505d, 17, 13,
        0x3275, 0x505d, 18, 14, 0x2cfd, 0x56d0, 19, 15, 0x2cfd, 0x56d0, 20, 16, 0x2825, 0x5c71, 21, 17,
        0x2825, 0x5c71, 22, 18, 0x23ab, 0x615b, 23, 19, 0x23ab, 0x615b, 24, 20, 0x1f87, 0x65a5, 25, 21,
        0x1f87, 0x65a5, 26, 22, 0x1bbb, 0x6962, 27, 23, 0x1bbb, 0x6962, 28, 24, 0x1845, 0x6ca2, 29, 25,
        0x1845, 0x6ca2, 30, 26, 0x1523, 0x6f74, 31, 27, 0x1523, 0x6f74, 32, 28, 0x1253, 0x71e6, 33, 29,
        0x1253, 0x71e6, 34, 30, 0x0fcf, 0x7404, 35, 31, 0x0fcf, 0x7404, 36, 32, 0x0d95, 0x75d6, 37, 33,
        0x0d95, 0x75d6, 38, 34, 0x0b9d, 0x7768, 39, 35, 0x0b9d, 0x7768, 40, 36, 0x09e3, 0x78c2, 41, 37,
        0x09e3, 0x78c2, 42, 38, 0x0861, 0x79ea, 43, 39, 0x0861, 0x79ea, 44, 40, 0x0711, 0x7ae7, 45, 41,
        0x0711, 0x7ae7, 46, 42, 0x05f1, 0x7bbe, 47, 43, 0x05f1, 0x7bbe, 48, 44, 0x04f9, 0x7c75, 49, 45,
        0x04f9, 0x7c75, 50, 46, 0x0425, 0x7d0f, 51, 47, 0x0425, 0x7d0f, 52, 48, 0x0371, 0x7d91, 53, 49,
        0x0371, 0x7d91, 54, 50, 0x02d9, 0x7dfe, 55, 51, 0x02d9, 0x7dfe, 56, 52, 0x0259, 0x7e5a, 57, 53,
        0x0259, 0x7e5a, 58, 54, 0x01ed, 0x7ea6, 59, 55, 0x01ed, 0x7ea6, 60, 56, 0x0193, 0x7ee6, 61, 57,
        0x0193, 0x7ee6, 62, 58, 0x0149, 0x7f1a, 63, 59, 0x0149, 0x7f1a, 64, 60, 0x010b, 0x7f45, 65, 61,
        0x010b, 0x7f45, 66, 62, 0x00d5, 0x7f6b, 67, 63, 0x00d5, 0x7f6b, 68, 64, 0x00a5, 0x7f8d, 69, 65,
        0x00a5, 0x7f8d, 70, 66, 0x007b, 0x7faa, 71, 67, 0x007b, 0x7faa, 72, 68, 0x0057, 0x7fc3, 73, 69,
        0x0057, 0x7fc3, 74, 70, 0x003b, 0x7fd7, 75, 71, 0x003b, 0x7fd7, 76, 72, 0x0023, 0x7fe7, 77, 73,
        0x0023, 0x7fe7, 78, 74, 0x0013, 0x7ff2, 79, 75, 0x0013, 0x7ff2, 80, 76, 0x0007, 0x7ffa, 81, 77,
        0x0007, 0x7ffa, 82, 78, 0x0001, 0x7fff, 81, 79, 0x0001, 0x7fff, 82, 80, 0x5695, 0x0000, 9, 85,
        0x24ee, 0x0000, 86, 226, 0x8000, 0x0000, 5, 6, 0x0d30, 0x0000, 88, 176, 0x481a, 0x0000, 89, 143,
        0x0481, 0x0000, 90, 138, 0x3579, 0x0000, 91, 141, 0x017a, 0x0000, 92, 112, 0x24ef, 0x0000, 93, 135,
        0x007b, 0x0000, 94, 104, 0x1978, 0x0000, 95, 133, 0x0028, 0x0000, 96, 100, 0x10ca, 0x0000, 97, 129,
        0x000d, 0x0000, 82, 98, 0x0b5d, 0x0000, 99, 127, 0x0034, 0x0000, 76, 72, 0x078a, 0x0000, 101, 125,
        0x00a0, 0x0000, 70, 102, 0x050f, 0x0000, 103, 123, 0x0117, 0x0000, 66, 60, 0x0358, 0x0000, 105, 121,
        0x01ea, 0x0000, 106, 110, 0x0234, 0x0000, 107, 119, 0x0144, 0x0000, 66, 108, 0x0173, 0x0000, 109, 117,
        0x0234, 0x0000, 60, 54, 0x00f5, 0x0000, 111, 115, 0x0353, 0x0000, 56, 48, 0x00a1, 0x0000, 69, 113,
        0x05c5, 0x0000, 114, 134, 0x011a, 0x0000, 65, 59, 0x03cf, 0x0000, 116, 132, 0x01aa, 0x0000, 61, 55,
        0x0285, 0x0000, 118, 130, 0x0286, 0x0000, 57, 51, 0x01ab, 0x0000, 120, 128, 0x03d3, 0x0000, 53, 47,
        0x011a, 0x0000, 122, 126, 0x05c5, 0x0000, 49, 41, 0x00ba, 0x0000, 124, 62, 0x08ad, 0x0000, 43, 37,
        0x007a, 0x0000, 72, 66, 0x0ccc, 0x0000, 39, 31, 0x01eb, 0x0000, 60, 54, 0x1302, 0x0000, 33, 25,
        0x02e6, 0x0000, 56, 50, 0x1b81, 0x0000, 29, 131, 0x045e, 0x0000, 52, 46, 0x24ef, 0x0000, 23, 17,
        0x0690, 0x0000, 48, 40, 0x2865, 0x0000, 23, 15, 0x09de, 0x0000, 42, 136, 0x3987, 0x0000, 137, 7,
        0x0dc8, 0x0000, 38, 32, 0x2c99, 0x0000, 21, 139, 0x10ca, 0x0000, 140, 172, 0x3b5f, 0x0000, 15, 9,
        0x0b5d, 0x0000, 142, 170, 0x5695, 0x0000, 9, 85, 0x078a, 0x0000, 144, 168, 0x8000, 0x0000, 141, 248,
        0x050f, 0x0000, 146, 166, 0x24ee, 0x0000, 147, 247, 0x0358, 0x0000, 148, 164, 0x0d30, 0x0000, 149, 197,
        0x0234, 0x0000, 150, 162, 0x0481, 0x0000, 151, 95, 0x0173, 0x0000, 152, 160, 0x017a, 0x0000, 153, 173,
        0x00f5, 0x0000, 154, 158, 0x007b, 0x0000, 155, 165, 0x00a1, 0x0000, 70, 156, 0x0028, 0x0000, 157, 161,
        0x011a, 0x0000, 66, 60, 0x000d, 0x0000, 81, 159, 0x01aa, 0x0000, 62, 56, 0x0034, 0x0000, 75, 71,
        0x0286, 0x0000, 58, 52, 0x00a0, 0x0000, 69, 163, 0x03d3, 0x0000, 54, 48, 0x0117, 0x0000, 65, 59,
        0x05c5, 0x0000, 50, 42, 0x01ea, 0x0000, 167, 171, 0x08ad, 0x0000, 44, 38, 0x0144, 0x0000, 65, 169,
        0x0ccc, 0x0000, 40, 32, 0x0234, 0x0000, 59, 53, 0x1302, 0x0000, 34, 26, 0x0353, 0x0000, 55, 47,
        0x1b81, 0x0000, 30, 174, 0x05c5, 0x0000, 175, 193, 0x24ef, 0x0000, 24, 18, 0x03cf, 0x0000, 177, 191,
        0x2b74, 0x0000, 178, 222, 0x0285, 0x0000, 179, 189, 0x201d, 0x0000, 180, 218, 0x01ab, 0x0000, 181, 187,
        0x1715, 0x0000, 182, 216, 0x011a, 0x0000, 183, 185, 0x0fb7, 0x0000, 184, 214, 0x00ba, 0x0000, 69, 61,
        0x0a67, 0x0000, 186, 212, 0x01eb, 0x0000, 59, 53, 0x06e7, 0x0000, 188, 210, 0x02e6, 0x0000, 55, 49,
        0x0496, 0x0000, 190, 208, 0x045e, 0x0000, 51, 45, 0x030d, 0x0000, 192, 206, 0x0690, 0x0000, 47, 39,
        0x0206, 0x0000, 194, 204, 0x09de, 0x0000, 41, 195, 0x0155, 0x0000, 196, 202, 0x0dc8, 0x0000, 37, 31,
        0x00e1, 0x0000, 198, 200, 0x2b74, 0x0000, 199, 243, 0x0094, 0x0000, 72, 64, 0x201d, 0x0000, 201, 239,
        0x0188, 0x0000, 62, 56, 0x1715, 0x0000, 203, 237, 0x0252, 0x0000, 58, 52, 0x0fb7, 0x0000, 205, 235,
        0x0383, 0x0000, 54, 48, 0x0a67, 0x0000, 207, 233, 0x0547, 0x0000, 50, 44, 0x06e7, 0x0000, 209, 231,
        0x07e2, 0x0000, 46, 38, 0x0496, 0x0000, 211, 229, 0x0bc0, 0x0000, 40, 34, 0x030d, 0x0000, 213, 227,
        0x1178, 0x0000, 36, 28, 0x0206, 0x0000, 215, 225, 0x19da, 0x0000, 30, 22, 0x0155, 0x0000, 217, 223,
        0x24ef, 0x0000, 26, 16, 0x00e1, 0x0000, 219, 221, 0x320e, 0x0000, 20, 220, 0x0094, 0x0000, 71, 63,
        0x432a, 0x0000, 14, 8, 0x0188, 0x0000, 61, 55, 0x447d, 0x0000, 14, 224, 0x0252, 0x0000, 57, 51,
        0x5ece, 0x0000, 8, 2, 0x0383, 0x0000, 53, 47, 0x8000, 0x0000, 228, 87, 0x0547, 0x0000, 49, 43,
        0x481a, 0x0000, 230, 246, 0x07e2, 0x0000, 45, 37, 0x3579, 0x0000, 232, 244, 0x0bc0, 0x0000, 39, 33,
        0x24ef, 0x0000, 234, 238, 0x1178, 0x0000, 35, 27, 0x1978, 0x0000, 138, 236, 0x19da, 0x0000, 29, 21,
        0x2865, 0x0000, 24, 16, 0x24ef, 0x0000, 25, 15, 0x3987, 0x0000, 240, 8, 0x320e, 0x0000, 19, 241,
        0x2c99, 0x0000, 22, 242, 0x432a, 0x0000, 13, 7, 0x3b5f, 0x0000, 16, 10, 0x447d, 0x0000, 13, 245,
        0x5695, 0x0000, 10, 2, 0x5ece, 0x0000, 7, 1, 0x8000, 0x0000, 244, 83, 0x8000, 0x0000, 249, 250,
        0x5695, 0x0000, 10, 2, 0x481a, 0x0000, 89, 143, 0x481a, 0x0000, 230, 246 };

    static {
        // State i takes the four table values starting at index 4 * i, split out in the order P,
        // M, UP, DN.
        for (int i = 0; i < TABLE.length / 4; i++) {
            P[i] = TABLE[4 * i];
            M[i] = TABLE[4 * i + 1];
            UP[i] = TABLE[4 * i + 2];
            DN[i] = TABLE[4 * i + 3];
        }
    }

    private final Stream2 stream;
    /**
     * Interval register, kept within 16 bits by the masks in the renormalizing methods.
     */
    private int a;
    /**
     * Register of coded bits that z is compared with; the constructor fills it with the first two
     * bytes, high byte first.
     */
    private int code;
    /**
     * Kept equal to min(code, 0x7fff) after every change of code; a z at or below it lies below
     * both code and 0x8000, so decode can skip renormalizing.
     */
    private int fence;
    /**
     * Look-ahead bits; only its low bitCount bits are still unread, and older bits are shifted out
     * of the int.
     */
    private int buffer;
    /**
     * Count of unread bits at the bottom of buffer; it drops by one for each bit shifted into
     * code.
     */
    private int bitCount;
    /** Bytes that may still be read past the end of the data (each one reads as 0xff). */
    private int delay;

    public ArithmeticDecoder(Stream2 stream) {
        this.stream = stream;
        this.a = 0;
        // Missing bytes read as 0xff here without using up the delay allowance.
        this.code = (readByte() << 8) | readByte();
        // Set before preload, so the first refill already counts padded bytes: 24 may be padded
        // and the 25th throws.
        this.delay = 25;
        this.bitCount = 0;
        preload();
        this.fence = Math.min(this.code, 0x7fff);
    }

    /**
     * Decodes one bit with the adaptive context and updates the context's state.
     */
    public int decode(ContextSymbol context) {
        // Context values are bytes, so masking with 0xff keeps states from 128 up non-negative;
        // the UP and DN entries are narrowed back to bytes when stored.
        int state = context.getValue() & 0xff;
        int z = this.a + P[state];
        // Since fence is at most 0x7fff and at most code, z here is below 0x8000 and not above
        // code, so a simply becomes z and no bits are shifted in.
        if (z <= this.fence) {
            this.a = z;
            return state & 1;
        }
        int bit = state & 1;
        // Keeps the interval from reversing.
        int d = 0x6000 + ((z + this.a) >> 2);
        // For example, a = 0x6000 and z = 0xC000 give d = 0x6000 + (0x12000 >> 2) = 0xA800, so z
        // is lowered to 0xA800.
        if (z > d) {
            z = d;
        }
        // A z above code selects the less probable bit: the context steps to its DN state and the
        // opposite of the state's bit is returned.
        if (z > this.code) {
            context.setValue((byte) DN[state]);
            lessProbable(z);
            return bit ^ 1;
        }
        // The likely bit moves the context to its UP state only once a has reached the state's
        // threshold M; otherwise the state stays.
        if (this.a >= M[state]) {
            context.setValue((byte) UP[state]);
        }
        // Reaching here needs z > fence and z <= code, so fence was 0x7fff and z, even after
        // clamping, is at least 0x8000, which moreProbable's single shift relies on.
        moreProbable(z);
        return bit;
    }

    /**
     * Decodes one bit of fixed probability as the wavelet coefficient signs and refinements are
     * coded.
     */
    public int decodeWithoutContext() {
        // Split point 0x8000 plus three eighths of a: a = 0x4000 gives z = 0x8000 + 0x1800 =
        // 0x9800.
        return decodeFixed(0x8000 + ((this.a + this.a + this.a) >> 3));
    }

    /**
     * Decodes one bit of probability one half (the raw bits of the BZZ block sizes).
     */
    public int decodeEven() {
        // Split point 0x8000 plus half of a: a = 0x4000 gives z = 0xA000.
        return decodeFixed(0x8000 + (this.a >> 1));
    }

    /**
     * Both callers pass a z of at least 0x8000; a z above code yields 1, otherwise 0.
     */
    private int decodeFixed(int z) {
        if (z > this.code) {
            lessProbable(z);
            return 1;
        }
        moreProbable(z);
        return 0;
    }

    private void lessProbable(int z) {
        // Moves a and code up by 0x10000 - z, then shifts both left by the count of leading one
        // bits of a, pulling that many new bits from buffer into code.
        z = 0x10000 - z;
        this.a += z;
        this.code += z;
        // The count of leading one bits of the 16-bit interval.
        int shift = Integer.numberOfLeadingZeros(~this.a & 0xffff) - 16;
        // For example, a = 0xE000 gives ~a & 0xffff = 0x1FFF with 19 leading zeros, so shift = 3
        // and three bits are consumed.
        this.bitCount -= shift;
        this.a = (this.a << shift) & 0xffff;
        // Once bitCount has dropped, buffer >>> bitCount brings the next unread bits to the
        // bottom, and the mask keeps only shift of them.
        this.code = ((this.code << shift) & 0xffff) | ((this.buffer >>> this.bitCount) & ((1 << shift) - 1));
        if (this.bitCount < 16) {
            preload();
        }
        this.fence = Math.min(this.code, 0x7fff);
    }

    private void moreProbable(int z) {
        this.bitCount -= 1;
        // One left shift masked to 16 bits drops the top bit of z, which the callers ensure is
        // set.
        this.a = (z << 1) & 0xffff;
        this.code = ((this.code << 1) & 0xffff) | ((this.buffer >>> this.bitCount) & 1);
        if (this.bitCount < 16) {
            preload();
        }
        this.fence = Math.min(this.code, 0x7fff);
    }

    private void preload() {
        // Adds a byte at a time until more than 24 bits are unread, so at most 32, which still
        // fits the int.
        while (this.bitCount <= 24) {
            int value = this.stream.readByte();
            // A negative read is taken as the end of data: the byte becomes 0xff and counts
            // against delay.
            if (value < 0) {
                value = 0xff;
                if (--this.delay < 1) {
                    throw new SystemException("Unexpected end of the coded data");
                }
            }
            this.buffer = (this.buffer << 8) | value;
            this.bitCount += 8;
        }
    }

    private int readByte() {
        // Used only for the first two code bytes, where an end of data becomes 0xff without
        // touching delay.
        int value = this.stream.readByte();
        return value < 0 ? 0xff : value;
    }
}
