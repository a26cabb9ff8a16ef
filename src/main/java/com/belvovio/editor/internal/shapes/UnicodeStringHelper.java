package com.belvovio.editor.internal.shapes;

/**
 * Writes record strings: a 4-byte little-endian character count, then the characters as UTF-16LE.
 */
final class UnicodeStringHelper
{
    private UnicodeStringHelper()
    {
    }

    /**
     * Writes text at offset and returns the offset after it (offset + 4 + 2 * text.length()).
     */
    static int writeString(byte[] data, int offset, String text)
    {
        int length = text.length();
        data[offset++] = (byte) length;
        data[offset++] = (byte) (length >>> 8);
        data[offset++] = (byte) (length >>> 16);
        data[offset++] = (byte) (length >>> 24);
        for (int i = 0; i < length; i++)
        {
            char c = text.charAt(i);
            data[offset++] = (byte) c;
            data[offset++] = (byte) (c >>> 8);
        }
        return offset;
    }
}
