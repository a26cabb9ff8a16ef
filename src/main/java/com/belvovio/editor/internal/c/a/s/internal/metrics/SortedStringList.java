/*
 * A SortedList keyed by strings. The no-argument constructor uses ordinal comparison, passing
 * false selects StringComparer2.INSTANCE, and any other comparer can be passed in directly.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

import java.util.Comparator;

public class SortedStringList<TValue> extends SortedList<String, TValue> {
    public SortedStringList() {
        this(true);
    }

    public SortedStringList(boolean ordinal) {
        super(ordinal ? com.belvovio.editor.internal.dotnet.System2.StringComparer2.getOrdinal() : StringComparer2.INSTANCE);
    }

    public SortedStringList(Comparator<String> comparer) {
        super(comparer);
    }
}
