package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * Converts a four-character table tag ("head", "cvt ") to its big-endian 32-bit value and back.
 */
final class TableTags {

    private TableTags() {
    }

    /**
     * The four characters of the tag, first character from the highest byte.
     */
    static String toTag(long value) {
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) {
            chars[i] = (char) ((value >>> (24 - 8 * i)) & 0xFF);
        }
        return new String(chars);
    }

    /**
     * The 32-bit value of the tag, first character in the highest byte; a tag shorter than four
     * characters is padded with spaces, as OpenType tags are.
     */
    static long toLong(String tag) {
        long value = 0;
        for (int i = 0; i < 4; i++) {
            char ch = i < tag.length() ? tag.charAt(i) : ' ';
            value = (value << 8) | (ch & 0xFF);
        }
        return value;
    }
}
