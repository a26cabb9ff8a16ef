package com.belvovio.editor.internal.imaging.util;

/**
 * Decodes a string from an integer array that ends with a checksum.
 */
public class CheckedStringDecoder {

    /**
     * Decodes a string from an integer array whose last element is a checksum.
     * Throws an exception if the calculated checksum does not match the stored one.
     *
     * @param encodedString encoded string.
     * @return decoded string.
     */
    public static String decodeChecked(int[] encodedString) {
        if (encodedString == null) {
            return null;
        }
        if (encodedString.length == 0) {
            return "";
        }
        int mod = 56;
        // The checksum starts from the payload length mod 56 and adds each item mod 56. For {60,
        // 70, c} it starts at 2, then becomes 6, then 20, so c must be 20.
        int checkSum = (encodedString.length - 1) % mod;
        StringBuilder sb = new StringBuilder(encodedString.length - 1);
        for (int i = 0; i < encodedString.length - 1; i++) {
            int item = encodedString[i];
            sb.append((char) item);
            checkSum = (checkSum + item) % mod;
        }
        // A mismatch throws before any XOR is applied.
        if (encodedString[encodedString.length - 1] != checkSum) {
            throw new IllegalStateException();
        }
        String checkedString = sb.toString();
        return xorWithKeyString(checkedString);
    }

    /**
     * XORs each char with the key char at the same position, cycling the key every 12 chars.
     * Applying it twice restores the input.
     */
    private static String xorWithKeyString(String checkedString) {
        String keyString = "patterns.bin"; // 12 characters
        final StringBuilder sbOut = new StringBuilder(checkedString.length());
        for (int i = 0; i < checkedString.length(); i++) {
            final char cIn = checkedString.charAt(i);
            final char cKey = keyString.charAt(i % keyString.length());
            sbOut.append((char) (cIn ^ cKey));
        }
        return sbOut.toString();
    }
}
