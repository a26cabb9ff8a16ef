/*
 * Reads and writes length-prefixed strings in byte records, where a flag byte tells whether each
 * character takes one byte or two. Writers call toCompressedBytes and set the flag by comparing
 * the byte count with the string length. Readers widen one-byte characters by placing each byte in
 * the low slot of a two-byte unit before decoding. The int[] offset variants advance offset[0]
 * past what they consumed.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RecordUtils {

    /**
     * Counts the flag byte plus the character bytes, which matches what writeOptionalString
     * writes; the 2-byte length prefix is not counted. "AB" gives 1 + 2 = 3, and null gives 0.
     */
    static int sizeOf(String val) {
        if (val == null) {
            return 0;
        }
        if (isAscii(val)) {
            return 1 + val.length();
        }
        return 1 + 2 * val.length();
    }

    /**
     * True when the high byte of every character, read at the odd index of each pair, is zero, so
     * characters up to 0xFF count. Null or empty is true.
     */
    static boolean isAscii(String val) {
        if (StringHelper.isNullOrEmpty(val)) {
            return true;
        }
        byte[] bytes = Encoding.getUnicode().getBytes(val);
        for (int i = 0; i < bytes.length / 2; i++) {
            if (bytes[i * 2 + 1] != 0) {
                return false;
            }
        }
        return true;
    }

    static String readStringAdvance(byte[] bytes, int[] offset, int len) {
        // A flag byte of 0 means one byte per character, and the offset moves len bytes. Any other
        // flag means two bytes per character, and the extra len is added below.
        boolean isUnicode = (bytes[offset[0]] == 0);
        offset[0]++;
        String ret = readChars(bytes, offset[0], isUnicode, len);
        offset[0] += len;
        if (!isUnicode) {
            offset[0] += len;
        }
        return ret;
    }

    /**
     * When isUnicode is true, the bytes are widened: 0x41 becomes the pair 0x41 0x00 and decodes
     * to "A". Otherwise 2 * len bytes are decoded as they are.
     */
    static String readChars(byte[] bytes, int offset, boolean isUnicode, int len) {
        String ret = null;
        if (!isUnicode) {
            ret = Encoding.getUnicode().getString(bytes, offset, 2 * len);
        } else {
            byte[] ascii = new byte[2 * len];
            for (int i = 0; i < len; i++) {
                ascii[i * 2] = bytes[offset + i];
            }
            ret = Encoding.getUnicode().getString(ascii, 0, ascii.length);
        }
        return ret;
    }

    /**
     * Clamps the read at maxOffset. In the one-byte branch, offset 10 with maxOffset 13 and 5
     * characters reads 3 characters, and an offset already past maxOffset returns "".
     */
    static String readCharsBounded(byte[] bytes, int offset, boolean is8bit, int maxCharCount, int maxOffset) {
        String res = null;
        if (!is8bit) {
            int num = maxCharCount * 2;
            if (offset + num > maxOffset) {
                num = maxOffset - offset;
            }
            res = Encoding.getUnicode().getString(bytes, offset, num);
        } else {
            if (offset + maxCharCount > maxOffset) {
                if (offset <= maxOffset) {
                    maxCharCount = maxOffset - offset;
                } else {
                    return "";
                }
            }
            byte[] utf8 = new byte[2 * maxCharCount];
            for (int i = 0; i < maxCharCount; ++i) {
                utf8[i * 2] = bytes[offset + i];
            }
            res = Encoding.getUnicode().getString(utf8, 0, utf8.length);
        }
        return res;
    }

    /**
     * The layout is a 2-byte length, then a flag byte where 1 means two-byte characters, then the
     * characters from offset + 3.
     */
    static String readPascalString(byte[] bytes, int offset) {
        int len = ByteConverter2.toInt16(bytes, offset) & 0xFFFF;

        String ret = null;
        if (bytes[offset + 2] == 1) {
            ret = Encoding.getUnicode().getString(bytes, offset + 3, 2 * len);
            offset += 3 + 2 * len;
        } else {
            byte[] ascii = new byte[2 * len];
            for (int i = 0; i < len; i++) {
                ascii[i * 2] = bytes[offset + 3 + i];
            }
            ret = Encoding.getUnicode().getString(ascii, 0, ascii.length);
            offset += 3 + len;
        }
        return ret;
    }

    static String readPascalStringAdvance(byte[] bytes, int[] offset) {
        int len = ByteConverter2.toInt16(bytes, offset[0]) & 0xFFFF;
        // A zero length still skips the length and flag bytes, and returns null rather than an
        // empty string.
        if (len == 0) {
            offset[0] += 3;
            return null;
        }
        String ret = null;
        if (bytes[offset[0] + 2] == 1) {
            ret = Encoding.getUnicode().getString(bytes, offset[0] + 3, 2 * len);
            offset[0] += 3 + 2 * len;
        } else {
            byte[] ascii = new byte[2 * len];
            for (int i = 0; i < len; i++) {
                ascii[i * 2] = bytes[offset[0] + 3 + i];
            }
            ret = Encoding.getUnicode().getString(ascii, 0, ascii.length);
            offset[0] += 3 + len;
        }
        return ret;
    }

    static String readStringAdvanceBounded(byte[] bytes, int[] offset, int count, int maxOffset) {
        boolean is8bit = (bytes[offset[0]] == 0);
        offset[0]++;
        String res = readCharsBounded(bytes, offset[0], is8bit, count, maxOffset);
        // The offset advances by the full count even when the read was clamped at maxOffset.
        offset[0] += count;
        if (!is8bit) {
            offset[0] += count;
        }
        return res;
    }

    static String readPascalStringBounded(byte[] bytes, int[] offset) {
        int len = ByteConverter2.toInt16(bytes, offset[0]) & 0xFFFF;
        if (len == 0) {
            offset[0] += 3;
            return null;
        }
        String ret = null;
        if (bytes[offset[0] + 2] == 1) {
            ret = Encoding.getUnicode().getString(bytes, offset[0] + 3, 2 * len);
            offset[0] += 3 + 2 * len;
        } else {
            // In the one-byte branch, a string that would run past the array moves the offset to
            // the end and returns null.
            if (offset[0] + 3 + len > bytes.length) {
                offset[0] = bytes.length;
                return null;
            }
            byte[] ascii = new byte[2 * len];
            for (int i = 0; i < len; i++) {
                ascii[i * 2] = bytes[offset[0] + 3 + i];
            }
            ret = Encoding.getUnicode().getString(ascii, 0, ascii.length);
            offset[0] += 3 + len;
        }
        return ret;
    }

    /**
     * Null or empty gives null. "AB" gives 2 bytes, while a two-character string holding a
     * character above 0xFF keeps all 4 bytes.
     */
    static byte[] toCompressedBytes(String val) {
        if (StringHelper.isNullOrEmpty(val)) {
            return null;
        }
        byte[] unicode = Encoding.getUnicode().getBytes(val);
        for (int i = 0; i < unicode.length / 2; i++) {
            if (unicode[i * 2 + 1] != 0) {
                return unicode;
            }
        }
        byte[] ascii = new byte[unicode.length / 2];
        for (int i = 0; i < unicode.length / 2; i++) {
            ascii[i] = unicode[i * 2];
        }
        return ascii;
    }

    static byte[] compressChars(char[] chars, int index, int count) {
        if (count < 1) {
            return null;
        }
        byte[] unicode = Encoding.getUnicode().getBytes(chars, index, count);
        for (int i = 0; i < unicode.length / 2; i++) {
            if (unicode[i * 2 + 1] != 0) {
                return unicode;
            }
        }
        byte[] ascii = new byte[unicode.length / 2];
        for (int i = 0; i < unicode.length / 2; i++) {
            ascii[i] = unicode[i * 2];
        }
        return ascii;
    }

    static String readUnicode(byte[] bytes, int offset, int len) {
        byte[] tmp = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            tmp[i * 2] = bytes[offset + i];
        }
        return Encoding.getUnicode().getString(tmp);
    }

    /**
     * Returns the number of bytes written. A null or empty value writes three zeros. "AB" writes
     * the length, flag 0 and 2 bytes, 5 in total. The length is cast to short, so only lengths up
     * to 65535 round-trip through readers that mask with 0xFFFF.
     */
    static int writeString(byte[] bytes, int offset, String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            bytes[offset] = (byte) 0;
            bytes[offset + 1] = (byte) 0;
            bytes[offset + 2] = (byte) 0;
            return 3;
        }

        byte[] chars = toCompressedBytes(value);

        System.arraycopy(ByteConverter2.getBytes((short) value.length()), 0, bytes, offset, 2);
        offset += 2;

        // Flag byte: 0 for 8-bit characters, 1 for two-byte characters
        boolean encoding8bit = (chars.length == value.length());
        bytes[offset++] = ((encoding8bit) ? (byte) 0 : (byte) 1);
        System.arraycopy(chars, 0, bytes, offset, chars.length);

        return 3 + chars.length;
    }

    /**
     * chars must be toCompressedBytes of value, because the flag is chosen from its length. An
     * empty value writes nothing yet still reports 3.
     */
    static int writeStringWithBytes(byte[] bytes, int offset, byte[] chars, String value) {
        if (value.length() == 0) {
            return 3;
        }

        System.arraycopy(ByteConverter2.getBytes((short) value.length()), 0, bytes, offset, 2);
        offset += 2;

        boolean r = (chars.length == value.length());
        bytes[offset++] = ((r) ? (byte) 0 : (byte) 1);
        System.arraycopy(chars, 0, bytes, offset, chars.length);

        return 3 + chars.length;
    }

    /**
     * Writes no length, only the flag byte and the characters. A null or empty value becomes a
     * single 0 byte.
     */
    static int writeOptionalString(byte[] bytes, int offset, String value) {
        int temp = 1;
        byte[] chars = toCompressedBytes(value);
        if (chars == null) {
            bytes[offset++] = (byte) 0;
            return temp;

        } else {
            boolean r = (chars.length == value.length());
            bytes[offset++] = ((r) ? (byte) 0 : (byte) 1);
            System.arraycopy(chars, 0, bytes, offset, chars.length);
        }
        return temp + chars.length;
    }

    static int writeStringAdvance(byte[] bytes, int[] offset, String value) {
        int _offset = 0;
        // Null is written as 0xFF 0xFF with no flag byte. Otherwise the 2-byte length is followed
        // by writeOptionalString's output, so an empty string takes 3 bytes.
        if (value == null) {
            bytes[offset[0]++] = (byte) 0xFF;
            bytes[offset[0]++] = (byte) 0xFF;
            return 2;

        } else {
            System.arraycopy(ByteConverter2.getBytes((short) value.length()), 0, bytes, offset[0], 2);
            offset[0] += 2;
            int temp = writeOptionalString(bytes, offset[0], value);
            offset[0] += temp;
            return _offset + 2 + temp;
        }
    }
}
