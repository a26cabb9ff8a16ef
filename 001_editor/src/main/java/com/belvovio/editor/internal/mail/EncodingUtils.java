package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.IntUtils;
import com.belvovio.editor.internal.globalization3.NumberFormatInfo;
import com.belvovio.editor.internal.c.a.e.internal.io.TextSink;
import com.belvovio.editor.internal.c.a.ms.System.IO.TextWriter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;

final class EncodingUtils {
    private static final char[] entityDelimiters =
    {
            ';', '&'
    };

    /**
     * Unescapes the given string, replacing HTML entities with Unicode characters.
     * 
     * @param str
     *            The string which may contain HTML entities
     * @return The unescaped string
     */
    static String unescapeHtml(String str) {
        if (str == null)
            return null;

        if (StringHelper.indexOf(str, '&') < 0)
            return str;

        TextBuilder2 sb = new TextBuilder2();
        unescapeHtmlInto(str, new TextSink(sb));
        return sb.toString();
    }

    /**
     * Unescapes the given string, replacing HTML entities with Unicode characters.
     * 
     * @param str
     *            The string which may contain HTML entities
     * @param sink
     *            The object to receive characters. This must not be {@code null}.
     */
    static void unescapeHtmlInto(String str, TextWriter sink) {
        if (str == null)
            return;

        Guard.requireNonNull(sink, StringDecoder.decode(new byte[]{}));

        if (StringHelper.indexOf(str, '&') < 0) {
            sink.write(str);
            return;
        }

        for (int len = str.length(), i = 0; i < len; i++) {
            char ch = str.charAt(i);
            if (ch == '&') {
                // Find the next ';' or '&'
                int limit = StringHelper.indexOfAny(str, entityDelimiters, i + 1);
                if (limit > 0 && str.charAt(limit) == ';') {
                    String entity = StringHelper.substring(str, i + 1, limit - i - 1);
                    if (entity.length() > 1 && entity.charAt(0) == '#') {
                        // Numeric character reference (base 16 or 10)
                        try {
                            if (entity.charAt(1) == 'x' || entity.charAt(1) == 'X') {
                                ch = (char) IntUtils.parseIntWithStyle(StringHelper.substring(entity, 2), 0x200);
                            }
                            else {
                                ch = (char) IntUtils.parseInt(StringHelper.substring(entity, 1));
                            }
                            i = limit;
                        }
                        catch (FormatException e) {
                            i++;
                        }
                        catch (ArgumentException e) {
                            i++;
                        }
                    }
                    else {
                        // Hopefully a known entity
                        i = limit;
                        char decoded = HtmlEntities.decodeEntity(entity);
                        if (decoded == '\0') {
                            // Unknown entity: copy it as-is
                            sink.write('&');
                            sink.write(entity);
                            sink.write(';');
                            continue;
                        }
                        ch = decoded;
                    }
                }
            }

            sink.write(ch);
        }
    }

    /**
     * Escapes the given string, replacing special characters with HTML-code-escaped characters.
     * 
     * @param str
     *            The string which may contain special characters.
     * @return The escaped string, or {@code null} if the input is {@code null}.
     */
    static String escapeHtml(String str) {
        if (str == null)
            return null;

        int firstEscapeIdx = findEscapeIndex(str, 0);
        if (firstEscapeIdx == -1)
            return str;

        TextBuilder2 sb = new TextBuilder2(str.length() + 5);
        int len = str.length();
        int lastWritePos = 0;
        int escapeIndex = firstEscapeIdx;
        while (true) {
            if (escapeIndex > lastWritePos) {
                sb.appendRange(str, lastWritePos, escapeIndex - lastWritePos);
            }

            char ch = str.charAt(escapeIndex);
            if (ch <= '>') {
                switch (ch) {
                    case '<':
                        sb.appendString(StringDecoder.decode(new byte[]{}));
                        break;

                    case '>':
                        sb.appendString(StringDecoder.decode(new byte[]{}));
                        break;

                    case '&':
                        sb.appendString(StringDecoder.decode(new byte[]{}));
                        break;

                    case '\"':
                        sb.appendString(StringDecoder.decode(new byte[]{}));
                        break;

                    default:
                        // Not reached for characters found by findEscapeIndex
                        Contracts.assertTrueWithMessage(false, StringHelper.format(new Object[]{}));
                        break;
                }
            }
            else {
                // Write as a numeric character reference
                sb.appendString("&#");
                sb.appendString(IntUtils.format(ch, NumberFormatInfo.getInvariantInfo()));
                sb.appendChar(';');
            }

            lastWritePos = escapeIndex + 1;
            if (lastWritePos < len) {
                escapeIndex = findEscapeIndex(str, lastWritePos);
                if (escapeIndex != -1)
                    continue;
                sb.appendRange(str, lastWritePos, len - lastWritePos);
            }
            return sb.toString();
        }
    }

    /**
     * Finds the character index (within supplied string) of the first character that needs escaping for use as HTML.
     * 
     * @param s
     *            The string to look
     * @param start
     *            The starting position
     * @return The zero-based index of the first character in need of escaping, or {@code -1} if no characters need escaping
     */
    static int findEscapeIndex(String s, int start) {
        Contracts.assertTrueWithMessage(0 <= start && start <= s.length(), StringDecoder.decode(new byte[]{}));

        for (int i = s.length() - start; i > 0; i--, start++) {
            char ch = s.charAt(start);
            switch (ch) {
                case '<':
                case '>':
                case '&':
                case '\"':
                    return s.length() - i;

                default:
                    if (ch >= (char) 0xA0 && ch < (char) 0x100 || ch >= (char) 0x370 && ch < (char) 0xD7F) {
                        return s.length() - i;
                    }
            }
        }
        return -1;
    }

    /**
     * URL-encodes a string and returns the encoded string.
     * 
     * @param textToBeEncoded
     *            The text string to encode
     * @return The encoded text
     */
    public static String urlEncode(String textToBeEncoded) {
        if (textToBeEncoded == null)
            return null;

        return urlEncodeWith(textToBeEncoded, TextEncoding.getDefault());
    }

    /**
     * URL-encodes a string and returns the encoded string.
     * 
     * @param textToBeEncoded
     *            The text string to encode
     * @param e
     *            The encoding to use for characters >127
     * @return The encoded text
     */
    static String urlEncodeWith(String textToBeEncoded, TextEncoding e) {
        if (textToBeEncoded == null)
            return null;

        return TextEncoding.getDecoder().decode(urlEncodeBytes(textToBeEncoded, e));
    }

    /**
     * URL-encodes a string and returns the encoded bytes.
     * 
     * @param s
     *            The text string to encode
     * @param e
     *            The encoding to use for characters >127
     * @return The encoded text
     */
    static byte[] urlEncodeBytes(String s, TextEncoding e) {
        if (s == null)
            return null;

        byte[] bytes = e.encode(s);
        return percentEncode(bytes, 0, bytes.length, false);
    }

    /**
     * URL-decodes a string and returns the decoded string.
     * 
     * @param stringToDecode
     *            The text string to decode
     * @return The decoded text
     */
    public static String urlDecode(String stringToDecode) {
        if (stringToDecode == null)
            return null;

        return urlDecodeWith(stringToDecode, TextEncoding.getDefault());
    }

    static String urlDecodeWith(String encodedString, TextEncoding e) {
        if (encodedString == null)
            return null;

        // Directly decode encodedString as string
        return decodeChars(encodedString, e);
    }

    private static byte[] percentEncode(byte[] data, int offset, int len, boolean toLower) {
        int toEscape = 0, whitespace = 0;
        for (int i = 0; i < len; i++) {
            char ch = (char)(data[offset + i] & 0xFF);
            if (ch == ' ')
                whitespace++;
            else if (!isUnreserved(ch))
                toEscape++;
        }

        if (!toLower && whitespace == 0 && toEscape == 0)
            return data;

        byte[] encodedBytes = new byte[len + toEscape * 2];
        for (int i = 0, k = 0; i < len; i++) {
            byte b = data[offset + i];
            char ch = (char)(b & 0xFF);
            if (isUnreserved(ch))
                encodedBytes[k++] = b;
            else if (ch == ' ')
                encodedBytes[k++] = (byte)'+';
            else {
                encodedBytes[k++] = (byte)'%';
                encodedBytes[k++] = (byte)toHexDigit((b & 0xFF) >> 4 & 0xF);
                encodedBytes[k++] = (byte)toHexDigit(b & 0xFF & 0xF);
            }
        }
        return encodedBytes;
    }

    private static String decodeChars(String value, TextEncoding e) {
        int len = value.length();
        DecodeBuffer sb = new DecodeBuffer(len, e);

        for (int i = 0; i < len; i++) {
            char ch = value.charAt(i);

            // Decode a '+' symbol as space
            if (ch == '+') {
                ch = ' ';
            }
            else if (ch == '%' && i < len - 2) {
                if (value.charAt(i + 1) == 'u' && i < len - 5) {
                    // Decode a character written as "%uNNNN" where NNNN is an hexadecimal number
                    int h0 = hexDigitValue(value.charAt(i + 2));
                    int h1 = hexDigitValue(value.charAt(i + 3));
                    int h2 = hexDigitValue(value.charAt(i + 4));
                    int h3 = hexDigitValue(value.charAt(i + 5));
                    if (h0 >= 0 && h1 >= 0 && h2 >= 0 && h3 >= 0) {
                        ch = (char) (h0 << 12 | h1 << 8 | h2 << 4 | h3);
                        i += 5;
                        sb.appendChar(ch);
                        continue;
                    }
                }
                else {
                    // Decode a byte written as "%NN" where NN is an hexadecimal number
                    int h0 = hexDigitValue(value.charAt(i + 1));
                    int h1 = hexDigitValue(value.charAt(i + 2));
                    if (h0 >= 0 && h1 >= 0) {
                        byte b = (byte)(h0 << 4 | h1);
                        i += 2;
                        sb.appendByte(b);
                        continue;
                    }
                }
            }

            // Write literal char as-is
            if ((ch & 0xFF80) == 0) {
                sb.appendByte((byte)ch);
            }
            else {
                sb.appendChar(ch);
            }
        }

        return sb.build();
    }

    /**
     * Given a character as a hexadecimal value, returns its integer value. Returns -1 if the character is invalid.
     */
    private static int hexDigitValue(char hex) {
        return hex >= '0' && hex <= '9' ? hex - '0'
                : hex >= 'a' && hex <= 'f' ? hex - 'a' + 10
                        : hex >= 'A' && hex <= 'F' ? hex - 'A' + 10 : -1;
    }

    static char toHexDigit(int m) {
        Contracts.assertTrue(m < 16);
        return m <= 9 ? (char) (m + '0') : (char) (m - 10 + 'a');
    }

    static boolean isUnreserved(char c) {
        final char[] marks = { '-', '_', '.', '!', '*', '\'', '(', ')' };

        if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9') {
            return true;
        }

        for (char ch : marks) {
            if (c == ch)
                return true;
        }

        return false;
    }

    private static class DecodeBuffer {
        private byte[] bytes;
        private final char[] chars;
        private final int capacity;
        private final TextEncoding encoding;
        private int charCount;
        private int byteCount;

        private void flushBytes() {
            if (byteCount > 0) {
                charCount += encoding.decode(bytes, 0, byteCount, chars, charCount);
                byteCount = 0;
            }
        }

        DecodeBuffer(int capacity, TextEncoding e) {
            this.capacity = capacity;
            this.encoding = e;
            this.chars = new char[capacity];
        }

        final void appendChar(char ch) {
            if (byteCount > 0) {
                flushBytes();
            }
            chars[charCount++] = ch;
        }

        final void appendByte(byte b) {
            if (bytes == null) {
                bytes = new byte[capacity];
            }
            bytes[byteCount++] = b;
        }

        final String build() {
            if (byteCount > 0) {
                flushBytes();
            }
            if (charCount > 0) {
                return StringHelper.fromChars(chars, 0, charCount);
            }
            return StringHelper.EMPTY;
        }
    }
}
