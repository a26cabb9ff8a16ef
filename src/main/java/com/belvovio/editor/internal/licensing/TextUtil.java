/*
 * Offers the same string checks and int-array codec as TextCodec, with identical output for the
 * same input. encode XORs with the repeating key and appends a mod-97 checksum, and decode
 * verifies that checksum and XORs back. An array produced by either class therefore decodes with
 * the other.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * String helpers and a simple XOR codec with a trailing checksum.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.LicenseManagement.StringUtil")
public class TextUtil {

    private TextUtil() {
        // Private constructor to prevent instantiation.
    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.LicenseManagement.StringUtil.HasChars(string)")
    public static boolean hasChars(String input) {
        return !isNullOrEmpty(input);

    }

    @ApiType
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.LicenseManagement.StringUtil.Contains(string,string,bool)")
    public static boolean contains(String source, String pattern, boolean caseInsensitive) {
        // Case-insensitive search lowercases both source and pattern. A null source or pattern
        // throws NullPointerException.
        int index = caseInsensitive ?
                source.toLowerCase().indexOf(pattern.toLowerCase()) :
                source.indexOf(pattern);
        return index >= 0;
    }

    public static boolean isNullOrEmpty(String input) {
        return input == null || input.isEmpty();
    }

    static int[] encode(String data) {
        if (data == null) {
            return null;
        }
        if (data.length() == 0) {
            return new int[0];
        }
        String working = xorWithKey(data);
        int[] output = new int[working.length() + 1];
        // 0x61 is 97. tracker starts at length mod 97 and folds in each XORed char. For example,
        // two chars XORed to 15 and 1 give (2 + 15 + 1) mod 97 = 18 in the last slot.
        int modulus = 0x61, tracker = working.length() % modulus;
        for (int i = 0; i < working.length(); i++) {
            output[i] = working.charAt(i);
            tracker = (tracker + working.charAt(i)) % modulus;
        }
        // The checksum takes the final slot, so the array is always one longer than the string.
        output[output.length - 1] = tracker;
        return output;
    }

    static String decode(int[] encoded) {
        if (encoded == null) {
            return null;
        }
        if (encoded.length == 0) {
            return "";
        }
        int modulus = 0x61, tracker = (encoded.length - 1) % modulus;
        StringBuilder decoded = new StringBuilder(encoded.length - 1);
        for (int i = 0; i < encoded.length - 1; i++) {
            decoded.append((char) encoded[i]);
            tracker = (tracker + encoded[i]) % modulus;
        }
        // Decode repeats the same fold over all but the last element. A mismatch throws
        // IllegalStateException, so an edited or truncated array is usually rejected before the
        // XOR step.
        if (encoded[encoded.length - 1] != tracker) {
            throw new IllegalStateException();
        }
        return xorWithKey(decoded.toString());
    }

    /**
     * Applying the key twice restores the input, which is why encode and decode share this
     * routine.
     */
    private static String xorWithKey(String input) {
        String key = "node.txt";
        StringBuilder result = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            result.append((char) (input.charAt(i) ^ key.charAt(i % key.length())));
        }
        return result.toString();
    }
}
