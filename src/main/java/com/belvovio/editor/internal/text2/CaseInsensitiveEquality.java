/*
 * Tests two strings for equality ignoring case by checking that StringHelper's case-insensitive
 * compare returns 0.
 */
package com.belvovio.editor.internal.text2;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CaseInsensitiveEquality {
    public static boolean equalsIgnoreCase(String s1, String s2) {
        return StringHelper.compare(s1, s2, true) == 0;
    }
}
