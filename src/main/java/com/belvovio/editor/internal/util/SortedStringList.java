package com.belvovio.editor.internal.util;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;

/**
 * A list of Strings sorted by their name using fuzzy or
 * culture comparison function.
 */
public class SortedStringList extends SortedList {
    /**
     * Initializes a new instance using culture string comparison.
     */
    public SortedStringList() {
        // The default is the culture comparison.
        this(true);
    }

    /**
     * Initializes a new instance.
     *
     * @param culture When true, the culture comparison is used;
     *                otherwise the fuzzy comparison that ignores
     *                the case of ASCII letters.
     */
    public SortedStringList(final boolean culture) {
        // The comparer decides both the order and which keys are equal. With the fuzzy one, "abc"
        // and "ABC" count as the same key.
        super(culture ? CultureStringComparer.instance : FuzzyStringComparer.instance);
    }
}
