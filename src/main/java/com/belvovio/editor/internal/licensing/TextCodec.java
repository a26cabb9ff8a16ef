/*
 * Wraps null and empty checks and substring search on strings, and converts a string to an int
 * array and back. encode XORs each char with a repeating key, stores the char codes, and appends
 * one checksum slot. decodeChars, reached through decode, recomputes that checksum before XORing
 * back, so the two must change together. Null maps to null and empty to empty in both directions.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;

/**
 * String helpers and a simple XOR codec with a trailing checksum.
 */
@ApiType
public class TextCodec {


    private TextCodec() {

    }

    @ApiType
    @ApiStatic

    public static boolean hasChars(String value) {
        return !isNullOrEmpty(value);
    }

    @ApiType
    @ApiStatic

    public static boolean contains(String value, String subValue, boolean ignoreCase) {
        // Case-insensitive mode lowercases both sides with the default locale. A null value or
        // subValue throws NullPointerException rather than returning false.
        return ignoreCase ? value.toLowerCase().indexOf(subValue.toLowerCase()) >= 0 : value.indexOf(subValue) >= 0;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static int[] encode(String value) {
        if (value == null) {
            return null;
        } else if (value.length() == 0) {
            return new int[0];
        } else {

            value = xorWithKey(value);

            int[] encoded = new int[value.length() + 1];
            int modulo = 97;
            // The checksum starts at the length mod 97 and adds each XORed char mod 97. For
            // example, "a" XORs with 'n' (97 ^ 110) to 15, the checksum becomes 1 + 15 = 16, and
            // the result is [15, 16].
            int checksum = value.length() % 97;

            for (int i = 0; i < value.length(); ++i) {
                encoded[i] = (int) value.charAt(i);
                checksum = (checksum + value.charAt(i)) % 97;
            }

            encoded[value.length()] = checksum;
            return encoded;
        }
    }

    public static String decode(int[] value) {
        return decodeChars(value);
    }

    static String decodeChars(int[] value) {
        if (value == null) {
            return null;
        } else if (value.length == 0) {
            return "";
        } else {
            int modulo = 97;
            int checksum = (value.length - 1) % 97;
            StringBuilder result = new StringBuilder(value.length - 1);

            for (int i = 0; i < value.length - 1; ++i) {
                result.append((char) value[i]);
                checksum = (checksum + value[i]) % 97;
            }

            // A final slot that differs from the recomputed sum throws IllegalStateException
            // instead of returning text.
            if (value[value.length - 1] != checksum) {
                throw new IllegalStateException();
            } else {

                return xorWithKey(result.toString());
            }
        }
    }

    /**
     * XOR is its own inverse, so one routine serves both directions; index i uses key char i mod
     * 8.
     */
    private static String xorWithKey(String input) {
        String keyStr = "node.txt";
        StringBuilder decodedXor = new StringBuilder(input.length());

        for (int i = 0; i < input.length(); ++i) {
            char block = (char) (input.charAt(i) ^ keyStr.charAt(i % keyStr.length()));
            decodedXor.append(block);
        }

        return decodedXor.toString();
    }
}
