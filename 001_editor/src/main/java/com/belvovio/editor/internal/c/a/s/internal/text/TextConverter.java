/*
 * Static facade with no logic of its own: toPlain delegates to NameFormatter.toLocalName and
 * toEncoded to NameFormatter.toRemoteName.
 */
package com.belvovio.editor.internal.c.a.s.internal.text;

import com.belvovio.editor.internal.c.a.s.internal.naming2.NameFormatter;

public final class TextConverter {
    public static String toPlain(String name) {
        return NameFormatter.toLocalName(name);
    }

    public static String toEncoded(String name) {
        return NameFormatter.toRemoteName(name);
    }
}
