package com.belvovio.editor.internal.util;

/**
 * Private Use Area (PUA) utilities.
 */
public class PrivateUseChars {
    /**
     * Converts a private use character to standard ASCII.
     */
    public static char fromPrivateUse(final char ch) {
        return isPrivateUse(ch) ? (char)(ch - 0xf000) : ch;
    }

    /**
     * Checks if specified character is in private use codes.
     */
    public static boolean isPrivateUse(final char ch) {
        // Codes below 0xF020 are never treated as private use, so 0xF000-0xF01F come back
        // unchanged.
        return ch >= 0xf020 && ch <= 0xf0ff;
    }

    /**
     * Converts a standard ASCII character to a private use.
     */
    public static char toPrivateUse(final char ch) {
        // There is no range check. Only 0x20-0xFF results round-trip through fromPrivateUse, e.g.
        // 'A' (0x41) becomes 0xF041.
        return (char)(ch + 0xf000);
    }
}
