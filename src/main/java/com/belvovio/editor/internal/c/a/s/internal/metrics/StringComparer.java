/*
 * Shared ordinal string comparator reached through INSTANCE. compare casts both arguments to
 * String, so a non-String argument throws ClassCastException.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Comparator;

public class StringComparer implements Comparator {
    public final static Comparator<String> INSTANCE = new StringComparer();

    private StringComparer() {
    }

    public final int compareStrings(String a, String b) {
        return StringHelper.compareOrdinal(a, b);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareStrings((String) a, (String) b);
    }
}
