/*
 * Decodes standard Base64 text into bytes using a 256-entry lookup table built once in the static
 * initializer. decode counts the valid characters, counts trailing '=' padding to size the output
 * exactly, and then consumes four valid symbols at a time into a 24-bit group that yields up to
 * three bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers;


import java.util.Arrays;

final class Base64Decoder {
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
    private static final int[] decodeTable = new int[256];

    static {
        // -1 marks every character outside the alphabet; the decoder counts these and skips them.
        Arrays.fill(decodeTable, -1);
        for (int i = 0, n = alphabet.length; i < n; i++) {
            decodeTable[alphabet[i]] = i;
        }
        // '=' maps to 0, so padding counts as a valid symbol and adds only zero bits to its group.
        decodeTable['='] = 0;
    }

    /**
     * Decodes a Base64 string. Characters outside the alphabet are skipped;
     * returns null when the remaining length is not a multiple of four.
     */
    public static byte[] decode(String encoded) {
        int encodedLength = encoded != null ? encoded.length() : 0;

        if (encodedLength == 0) {
            return new byte[0];
        }

        int ignoredChars = 0;
        for (int i = 0; i < encodedLength; i++) {
            if (decodeTable[encoded.charAt(i)] < 0) {
                ignoredChars++;
            }
        }
        if ((encodedLength - ignoredChars) % 4 != 0) {
            return null;
        }

        int numberOfPadding = 0;
        // Walks back from the end while characters decode to 0 or less, which means padding,
        // skipped characters or 'A', counting only the '=' signs.
        for (int i = encodedLength; i > 1 && decodeTable[encoded.charAt(--i)] <= 0; ) {
            if (encoded.charAt(i) == '=') {
                numberOfPadding++;
            }
        }
        // Every four valid symbols give three bytes, minus one byte per pad. For example, "QQ=="
        // gives 4 × 6 >> 3 = 3, minus 2, which is 1 byte.
        final int resultLength = ((encodedLength - ignoredChars) * 6 >> 3) - numberOfPadding;
        byte[] result = new byte[resultLength];

        int bitBuf;
        int nLut;
        for (int i = 0, j = 0; j < result.length; ) {
            bitBuf = 0;
            for (nLut = 0; nLut < 4; nLut++) {
                final int sar = decodeTable[encoded.charAt(i++)];
                if (sar >= 0) {
                    bitBuf |= sar << 18 - nLut * 6;
                } else {
                    // Undoing the increment makes a skipped character not use up a slot, so each
                    // group always collects four valid symbols.
                    nLut--;
                }
            }
            result[j++] = (byte) (bitBuf >> 16);

            // These checks stop at the computed length, so the zero bytes that come from padding
            // are never written.
            if (j < result.length) {
                result[j++] = (byte) (bitBuf >> 8);

                if (j < result.length) {
                    result[j++] = (byte) bitBuf;
                }
            }
        }

        return result;
    }

    private Base64Decoder() {
    }

}
