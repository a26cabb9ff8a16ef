/*
 * Helpers for splitting text into its lines and for parsing a hexadecimal byte, each rejecting
 * null or empty input with ArgumentException.
 */
package com.belvovio.editor.internal.drawing.support;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.LinkedList;
import java.util.List;

/**
 * Используется для работы с текстом.
 */
public final class TextUtil {
    public static String[] splitLines(String text) {
        if (StringHelper.isNullOrEmpty(text)) {
            throw new ArgumentException("text");
        }

        List<String> list = new LinkedList<String>();
        // Each CR or LF splits on its own, so "a\r\nb" gives an empty piece between the two lines;
        // that piece and any blank line are dropped.
        for (String s : text.split("[\n\r]")) {
            if (!s.isEmpty()) {
                list.add(s);
            }
        }

        return list.toArray(new String[0]);
    }

    public static byte parseHexByte(String hexValue) {
        if (StringHelper.isNullOrEmpty(hexValue)) {
            throw new ArgumentException("hexValue");
        }

        // The string is read in radix 16.
        return HexParser.parseByte(hexValue, 16);
    }

    private TextUtil() {
    }
}
