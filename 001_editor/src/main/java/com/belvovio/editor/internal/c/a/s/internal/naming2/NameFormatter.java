/*
 * Converts names to local or remote form through NameConverter. Null or empty names come back
 * unchanged, so the converter only ever receives non-empty text.
 */
package com.belvovio.editor.internal.c.a.s.internal.naming2;

import com.belvovio.editor.internal.c.a.s.internal.textcase.NameConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class NameFormatter {
    public static String toLocalName(String name) {
        return !StringHelper.isNullOrEmpty(name) ? NameConverter.toLocalName(name) : name;
    }

    public static String toRemoteName(String name) {
        return !StringHelper.isNullOrEmpty(name) ? NameConverter.toRemoteName(name) : name;
    }
}
