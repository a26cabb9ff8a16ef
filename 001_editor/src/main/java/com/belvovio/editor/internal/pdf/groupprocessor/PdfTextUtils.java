/*
 * Byte-level helpers for scanning PDF text: they classify bytes as whitespace, delimiters or
 * digits, cut and decode byte ranges, read tokens and names from a buffer, and parse hex digits.
 * readToken and readTokenBytes build on isWhitespace, isDelimiter and copyRange, and parseHexChar
 * relies on the '>' end marker returned by hexValue(byte). The class has no fields and every
 * method is static. parseTokenAndOffset is the only method that opens a file, and it reports its
 * results through one-element arrays.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.pd.groupprocessor.internal.PdfDocElementsInBytes;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization7.ObjectSerializer;

public class PdfTextUtils {
    /**
     * Detect if the character is a whitespace.
     *
     * @param val character to check
     * @return true if the character is a whitespace, otherwise false
     */
    public static boolean isWhitespace(byte val) {
        // The accepted set is space, NUL and, within 8 to 15, only tab (9), line feed (10), form
        // feed (12) and carriage return (13). The mask 0xF8 tests for 8 to 15 in one step, e.g. 10
        // & 0xF8 = 8. Bytes 8, 11, 14 and 15 pass the mask but fail the inner test.
        if (TypeHelper.toInt(val, 6) == ' ') return true;
        if ((TypeHelper.toInt(val, 6) & 0xF8) == 8) {
            return TypeHelper.toInt(val, 6) == '\r' || TypeHelper.toInt(val, 6) == '\n' ||
                    TypeHelper.toInt(val, 6) == '\t' || TypeHelper.toInt(val, 6) == 12;
        }
        return TypeHelper.toInt(val, 6) == 0;
    }

    /**
     * Uses the same whitespace set as the byte overload, applied to a char.
     */
    public static boolean isWhitespace(char c) {
        if (c == ' ') return true;
        if ((c & 0xF8) == 8) {
            return c == '\r' || c == '\n' || c == '\t' || c == 12;
        }
        return c == 0;
    }

    /**
     * Detect if the character is a delimiter.
     *
     * @param val character to check
     * @returns true if the character is a delimiter, otherwise false
     */
    public static boolean isDelimiter(byte val) {
        // True for the same whitespace bytes that isWhitespace(byte) accepts, plus the PDF
        // delimiters / < > [ ] ( ) { }. readToken and readTokenBytes use it to find where a token
        // or name ends.
        return TypeHelper.toInt(val, 6) == ' ' ||
                TypeHelper.toInt(val, 6) == '/' ||
                TypeHelper.toInt(val, 6) == '\r' ||
                TypeHelper.toInt(val, 6) == '\n' ||
                TypeHelper.toInt(val, 6) == '<' ||
                TypeHelper.toInt(val, 6) == '[' ||
                TypeHelper.toInt(val, 6) == '(' ||
                TypeHelper.toInt(val, 6) == '\t' ||
                TypeHelper.toInt(val, 6) == '{' ||
                TypeHelper.toInt(val, 6) == '>' ||
                TypeHelper.toInt(val, 6) == ']' ||
                TypeHelper.toInt(val, 6) == ')' ||
                TypeHelper.toInt(val, 6) == 0 ||
                TypeHelper.toInt(val, 6) == '}' ||
                TypeHelper.toInt(val, 6) == 12;
    }

    /**
     * Detect if the byte is an ASCII digit.
     */
    public static boolean isDigit(byte val) {
        // Both bounds are inclusive: '0'-1 < v < '9'+1 accepts exactly 48 to 57.
        return TypeHelper.toInt(val, 6) < '9' + 1 &&
                TypeHelper.toInt(val, 6) > '0' - 1;
    }

    public static String stripComment(String line) {
        for (int i = 0; i < line.length(); i++) {
            if (line.charAt(i) == '#') {
            }
        }
        return StringUtil.EMPTY;
    }

    /**
     * Makes an independent copy by serializing the boxed value into a memory stream and
     * deserializing it back, so the value's whole object graph must be serializable by
     * ObjectSerializer.
     */
    public static <T> T deepCopy(T value) {
        MemoryStream2 mem = new MemoryStream2();
        try {
            ObjectSerializer bf = new ObjectSerializer();
            bf.serialize(mem, TypeHelper.boxValue(value));
            // The stream must be rewound to the start before deserialize, because otherwise it
            // would read from the end of what was just written.
            mem.setPosition(0L);
            mem.flush();
            return (T) bf.deserialize(mem);
        } finally {
            if (mem != null) {
                mem.dispose();
            }
        }
    }

    public static String bytesToString(byte[] buffer, int startFrom, int end) {
        // end is exclusive, as in copyRange, and the bytes are decoded with TextEncoding's default
        // encoding.
        return TextEncoding.getDefault().decode(copyRange(buffer, startFrom, end));
    }

    public static byte[] copyRange(byte[] buffer, int startFrom, int end) {
        // Copies buffer[startFrom] through buffer[end-1], so copyRange(b, 2, 5) returns the three
        // bytes b[2], b[3] and b[4]. An end equal to startFrom gives an empty array. An end below
        // startFrom makes new byte[len] throw NegativeArraySizeException.
        int len = end - startFrom;
        byte[] substringBuffer = new byte[len];
        int c = startFrom;
        for (int i = 0; i < len; i++) {
            substringBuffer[i] = buffer[c];
            c++;
        }
        return substringBuffer;
    }

    /**
     * Skips leading whitespace, then always steps past the first byte before testing for a
     * delimiter, so a leading '/' stays part of the name. For " /Font 1" starting at 0, the
     * whitespace ends at 1, the scan stops at the space at 6, and "/Font" is returned. No bound is
     * checked, so the buffer must hold a delimiter after the token or indexing runs past its end
     * and throws.
     */
    public static String readToken(byte[] buffer, int current) {
        while (isWhitespace(buffer[current])) current++;
        int startFrom = current;
        do {
            current++;
        } while (!isDelimiter(buffer[current]));
        return bytesToString(buffer, startFrom, current);
    }

    public static byte[] readTokenBytes(byte[] buffer, int current) {
        int startFrom;

        while (isWhitespace(buffer[current])) current++;

        // After the whitespace, bytes are passed over until the first '[' or '/', and any other
        // bytes before them are dropped.
        do {
            // An array runs from '[' up to, but not including, the first ']', so "[1 2] " yields
            // the bytes "[1 2".
            if (TypeHelper.toInt(buffer[current], 6) == '[') {
                startFrom = current;
                while (TypeHelper.toInt(buffer[current], 6) != ']')
                    current++;
                break;
            } else if (TypeHelper.toInt(buffer[current], 6) == '/') {
                // A name is taken as in readToken: from '/' to the next delimiter, with the
                // delimiter excluded.
                startFrom = current;
                do {
                    current++;
                } while (!isDelimiter(buffer[current]));
                break;
            } else {
                current++;
            }
        } while (true);
        return copyRange(buffer, startFrom, current);
    }

    // Reads up to four hex digits; a '>' ends the value early.
    public static char parseHexChar(byte[] buf, int offset) {
        // Positions offset and offset+1 are always read as digits; only offset+2 and offset+3 may
        // hold '>'. For "4F>", result is 0x4000 + 0xF00 = 0x4F00, the third value is -1, and
        // 0x4F00 >> 8 gives 0x4F. For "4F1>" the result is 0x4F1, and "04F1" yields 0x04F1.
        int result = hexValue(buf[offset]) << 12;
        result = result + (hexValue(buf[offset + 1]) << 8);
        int tmp = hexValue(buf[offset + 2]);
        if (tmp < 0) return (char) (result >> 8);
        result = result + (tmp << 4);
        tmp = hexValue(buf[offset + 3]);
        if (tmp < 0) return (char) (result >> 4);
        return (char) (result + tmp);
    }

    /**
     * '>' maps to -1, the end marker that parseHexChar tests for; any other non-hex byte throws
     * ArgumentException2.
     */
    public static int hexValue(byte hex) {
        switch (hex) {
            case '0':
                return 0;
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            case '6':
                return 6;
            case '7':
                return 7;
            case '8':
                return 8;
            case '9':
                return 9;
            case 'a':
            case 'A':
                return 10;
            case 'b':
            case 'B':
                return 11;
            case 'c':
            case 'C':
                return 12;
            case 'd':
            case 'D':
                return 13;
            case 'e':
            case 'E':
                return 14;
            case 'f':
            case 'F':
                return 15;
            case '>':
                return -1;
            default:
                throw new ArgumentException2();
        }
    }

    /**
     * Unlike the byte overload, this has no '>' case, so '>' throws ArgumentException2 here.
     */
    public static int hexValue(char hex) {
        switch (hex) {
            case '0':
                return 0;
            case '1':
                return 1;
            case '2':
                return 2;
            case '3':
                return 3;
            case '4':
                return 4;
            case '5':
                return 5;
            case '6':
                return 6;
            case '7':
                return 7;
            case '8':
                return 8;
            case '9':
                return 9;
            case 'a':
            case 'A':
                return 10;
            case 'b':
            case 'B':
                return 11;
            case 'c':
            case 'C':
                return 12;
            case 'd':
            case 'D':
                return 13;
            case 'e':
            case 'E':
                return 14;
            case 'f':
            case 'F':
                return 15;
            default:
                throw new ArgumentException2();
        }

    }

    /**
     * Opens the file named by fragment and searches it through a PdfArrayInBuffer for a marker
     * byte. The results go out through the first element of token, offset and useXref.
     */
    public static void parseTokenAndOffset(String fragment, String[] token, long[] offset, boolean[] useXref) {
        FileStream2 file = new FileStream2(fragment, 3, 1);
        try {
            PdfArrayInBuffer buf = new PdfArrayInBuffer(file, 2048, null, 0L);
            try {
                long difference = buf.indexOf(0L, (byte) 18);
                if (difference != -1) {
                    // The token starts PDFHeaderLength bytes after the marker and runs up to the
                    // next delimiter, excluding it.
                    long start = difference + PdfDocElementsInBytes.PDFHeaderLength;
                    long tokenStart = start;

                    while (!PdfTextUtils.isDelimiter(buf.get_Item(start))) start++;
                    token[0] = buf.subString(tokenStart, start);
                    long next;
                    // Each test looks at the byte after start; when that byte is above 127 or is
                    // '%', start moves on by two, and offset ends up equal to the final start. For
                    // example, with '%' right after the token's delimiter d and a plain byte at
                    // d+3, start becomes d+2 and offset is d+2.
                    while ((TypeHelper.toInt(buf.get_Item(next = start + 1), 6) > 127) || (TypeHelper.toInt(buf.get_Item(next), 6) == '%'))
                        start = next + 1;

                    offset[0] = next - 1;
                    // useXref is true when the second marker byte occurs within the range given by
                    // 0 and 1024.
                    useXref[0] = buf.indexOf(0L, 1024L, (byte) 23) != -1;
                    // Returning here still runs both finally blocks, so the buffer and the file
                    // are disposed before the caller sees the results.
                    return;
                }
            } finally {
                if (buf != null) {
                    buf.dispose();
                }
            }
        } finally {
            if (file != null) {
                file.dispose();
            }
        }


        // Reached only when the marker is absent, and sets an empty token, offset 0 and useXref
        // false.
        token[0] = StringUtil.EMPTY;
        offset[0] = 0;
        useXref[0] = false;
    }

    public static boolean isMostlyAscii(String input) {
        // Empty input returns false.
        if (input.length() == 0) return false;
        int uANSIEncoding = 0;
        int[] utf8 = new int[]{
                0,
                0,
                0,
                0,
                0,
                0,
                0,

        };
        // Printable chars up to 0x7F, plus line feed and carriage return, count toward utf8[0]. A
        // char in 0xC0–0xDF, 0xE0–0xEF or 0xF0–0xF7 also consumes the next one, two or three
        // chars, and those are never counted as ASCII.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c < ' ' && c != '\n' && c != '\r') {
                uANSIEncoding++;
            } else if (c <= 0x007F) {
                utf8[0]++;
            } else if (c <= 0x00BF) {
                uANSIEncoding++;
            } else if (c <= 0x00DF) {
                try {
                    i++;
                    char cApostrophe = input.charAt(i);
                    if (cApostrophe >= 0x80 && cApostrophe <= 0xBF) {
                        utf8[1]++;
                    } else {
                        uANSIEncoding++;
                    }
                } catch (IndexOutOfRangeException e) {
                    break;
                }
            } else if (c <= 0x00EF) {
                try {
                    for (int j = 1; j <= 2; j++) {
                        char cApostrophe = input.charAt(i + j);
                        if (cApostrophe >= 0x80 && cApostrophe <= 0xBF) {
                            utf8[2]++;
                        } else {
                            uANSIEncoding++;
                        }
                    }
                    i += 2;
                } catch (IndexOutOfRangeException e) {
                    break;
                }
            } else if (c <= 0x00F7) {
                try {
                    for (int j = 1; j <= 3; j++) {
                        char cApostrophe = input.charAt(i + j);
                        if (cApostrophe >= 0x80 && cApostrophe <= 0xBF) {
                            utf8[3]++;
                        } else {
                            uANSIEncoding++;
                        }
                    }
                    i += 3;
                } catch (IndexOutOfRangeException e) {
                    break;
                }
            } else {
                uANSIEncoding++;
            }
        }

        for (int i = 0; i < utf8.length; i++) {
            // Only utf8[0] decides the result, as an integer percentage. For example, 7 ASCII
            // chars out of 10 give 70 and return true, while 13 out of 20 give 65 and return
            // false.
            utf8[i] = (int) Math.ceil((double) (utf8[i] * 100 / input.length()));
        }
        if (utf8[0] >= 70) {
            return true;
        } else {
            return false;
        }
    }
}
