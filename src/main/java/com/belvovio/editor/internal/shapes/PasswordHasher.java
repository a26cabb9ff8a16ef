/*
 * Derives a 16-byte key from a password of 1 to 15 characters and uses it to transform byte
 * buffers, and also offers two static 16-bit checks of a password. The constructor rejects empty
 * or over-long input, computes the verifier, and builds the key from the password bytes, pad bytes
 * and that verifier. encryptBytes and decryptBytes step through the key cyclically, starting at a
 * position derived from offset and length.
 */
package com.belvovio.editor.internal.shapes;

class PasswordHasher {
    private static final byte[] PAD_BYTES;
    private byte[] key;

    public PasswordHasher(final String s) {
        if (s == null || s.length() == 0) {
            throw new IllegalArgumentException("The password cannot be null or empty.");
        }
        if (s.length() > 15) {
            throw new IllegalArgumentException("The password cannot be more than 15 characters.");
        }
        final char[] charArray = s.toCharArray();
        key = buildKeyBlock(charArray, computeVerifier(charArray));
    }

    public byte[] encryptBytes(final byte[] array, final int n, final short num) {
        // The start index is (n + num) mod 16, so n = 10 and num = 20 start at 14, then use 15, 0,
        // 1 and onward.
        byte keyIndex = (byte)(n + (int)num & 15);
        final byte[] array2 = new byte[num];
        for (int i = 0; i < num; ++i) {
            final byte mixed = (byte)(array[i] ^ key[keyIndex]);
            // Each byte is XORed with a key byte and then rotated left 5 bits; decryptBytes
            // rotates left 3 and XORs, undoing this when given the same n and num.
            array2[i] = (byte)((byte)(mixed << 5) | (byte)(mixed >>> 3 & 0x1F));
            keyIndex = (byte)(keyIndex + 1 & 15);
        }
        return array2;
    }

    public byte[] decryptBytes(final byte[] array, final int n, final short num) {
        byte keyIndex = (byte)(n + (int)num & 15);
        final byte[] array2 = new byte[num];
        for (int i = 0; i < num; ++i) {
            final byte b = array[i];
            array2[i] = (byte)((byte)((byte)(b << 3) | (byte)(b >>> 5 & 0x7)) ^ key[keyIndex]);
            keyIndex = (byte)(keyIndex + 1 & 15);
        }
        return array2;
    }

    public static boolean verify(final String s, final int n, final int n2) {
        final char[] charArray = s.toCharArray();
        // Both the hash and the verifier must match.
        return computeHash(charArray) == n && computeVerifier(charArray) == n2;
    }

    public static int computeHash(final String s) {
        return computeHash(s.toCharArray());
    }

    public static int computeHash(final char[] array) {
        char c = '\0';
        for (int i = 0; i < array.length; ++i) {
            final char c2 = array[i];
            final int n = c2 & '耀';
            final int n2 = (i + 1) % 15;
            // Each masked char is rotated left by (i + 1) % 15 places within fifteen bits, so the
            // first char moves 1 place and the fifteenth 0, and the result is XORed into the
            // running value.
            c ^= (char)((char)((char)((char)((c2 & '翿') << n2) | (c2 & '翿') >> 15 - n2) & '翿') | n);
        }
        return (c ^ array.length) ^ 0xCE4B;
    }

    public static int computeVerifier(final String s) {
        return computeVerifier(s.toCharArray());
    }

    public static int computeVerifier(final char[] array) {
        char c = '\0';
        char c2 = '耀';
        char c3 = '\uffff';
        // Characters are read from last to first, using only their low 7 bits.
        for (int length = array.length, i = 0; i < length; ++i) {
            final int n = array[length - 1 - i] & 0x7F;
            for (int n2 = 0; n2 < 8; ++n2) {
                final int v = c2 >> 15;
                c2 = (char)((char)(c2 << 1) | v);
                if (v != 0) {
                    c2 ^= 0x1020;
                }
                // This register advances the same way for every character, so its final value
                // depends only on the password length.
                final int v2 = c3 >> 15;
                c3 = (char)((char)(c3 << 1) | v2);
                if (v2 != 0) {
                    c3 ^= 0x1020;
                }
                // Each set bit of the character XORs the current state of the first register into
                // the result.
                if ((n & 1 << n2) != 0x0) {
                    c ^= c2;
                }
            }
        }
        return c ^ c3;
    }

    private static byte[] buildKeyBlock(final char[] array, final int n) {
        final byte[] array2 = new byte[16];
        // Only the low 8 bits of each char are kept.
        for (int i = 0; i < array.length; ++i) {
            array2[i] = (byte)array[i];
        }
        // Pad bytes fill the block up to 16 bytes, so a 1-character password uses all 15 of them.
        for (int j = array.length; j < 16; ++j) {
            array2[j] = PasswordHasher.PAD_BYTES[j - array.length];
        }
        final byte b = (byte)n;
        final byte b2 = (byte)(n >> 8);
        // The verifier's low byte goes into even positions and its high byte into odd ones.
        for (int k = 0; k < 16; k += 2) {
            final int n2 = k;
            array2[n2] ^= b;
            final int n3 = k + 1;
            array2[n3] ^= b2;
        }
        // Each byte is finally rotated left by 2 bits.
        for (int l = 0; l < array2.length; ++l) {
            final byte b3 = (byte)(array2[l] >>> 6 & 0x3);
            final byte[] array3 = array2;
            final int n4 = l;
            array3[n4] <<= 2;
            final byte[] array4 = array2;
            final int n5 = l;
            array4[n5] |= b3;
        }
        return array2;
    }

    static {
        PAD_BYTES = new byte[] { -69, -1, -1, -70, -1, -1, -71, Byte.MIN_VALUE, 0, -66, 15, 0, -65, 15, 0 };
    }
}
