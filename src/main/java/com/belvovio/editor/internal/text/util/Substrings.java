/*
 * Takes a substring by start and end index, converting the end into the length that
 * StringHelper.substring expects.
 */
package com.belvovio.editor.internal.text.util;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Substrings {
    public static String substring(String text, int start, int end) {
        return StringHelper.substring(text, start, end - start);
    }
}
