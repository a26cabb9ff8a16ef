package com.belvovio.editor.internal.c.a.s.internal.xml;

/**
 * Decodes XML names escaped the XmlConvert way: each _xHHHH_ (or _xHHHHHHHH_ for a code point
 * beyond the BMP) stands for the character with that hexadecimal code. Anything else, including
 * a malformed escape, is kept as written.
 */
public final class XmlNameDecoder {

    private XmlNameDecoder() {
    }

    public static String decode(String name) {
        if (name == null || name.indexOf("_x") < 0) {
            return name;
        }

        StringBuilder result = new StringBuilder(name.length());
        int i = 0;
        while (i < name.length()) {
            int codePoint = -1;
            int length = 0;
            if (name.charAt(i) == '_' && i + 1 < name.length() && name.charAt(i + 1) == 'x') {
                if (isEscape(name, i, 4)) {
                    codePoint = Integer.parseInt(name.substring(i + 2, i + 6), 16);
                    length = 7;
                } else if (isEscape(name, i, 8)) {
                    long value = Long.parseLong(name.substring(i + 2, i + 10), 16);
                    if (value <= Character.MAX_CODE_POINT) {
                        codePoint = (int) value;
                        length = 11;
                    }
                }
            }

            if (codePoint >= 0) {
                result.appendCodePoint(codePoint);
                i += length;
            } else {
                result.append(name.charAt(i));
                i++;
            }
        }
        return result.toString();
    }

    // "_x" at start, then digits hex digits, then '_'.
    private static boolean isEscape(String name, int start, int digits) {
        int end = start + 2 + digits;
        if (end >= name.length() || name.charAt(end) != '_') {
            return false;
        }
        for (int j = start + 2; j < end; j++) {
            if (Character.digit(name.charAt(j), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
