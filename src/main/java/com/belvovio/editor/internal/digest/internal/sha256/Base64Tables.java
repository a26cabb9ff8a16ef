package com.belvovio.editor.internal.digest.internal.sha256;

/**
 * The lookup table of the standard Base64 alphabet (A-Z, a-z, 0-9, '+', '/'): decodeTable maps an
 * ASCII byte to its 6-bit value, and every other byte below 128 to -1.
 */
final class Base64Tables {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    static final byte[] decodeTable = new byte[128];

    static {
        java.util.Arrays.fill(decodeTable, (byte) -1);
        for (int i = 0; i < ALPHABET.length(); i++) {
            decodeTable[ALPHABET.charAt(i)] = (byte) i;
        }
    }

    private Base64Tables() {
    }
}
