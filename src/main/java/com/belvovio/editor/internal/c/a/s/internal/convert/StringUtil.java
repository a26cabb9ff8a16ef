/*
 * Treats two strings as equal when StringHelper.compare, with its ignore-case flag set, returns
 * zero.
 */
package com.belvovio.editor.internal.c.a.s.internal.convert;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class StringUtil {

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringHelper.compare(a, b, true) == 0;
    }
}
