/*
 * Declares listing all names, testing a key, and loading entries from a string-to-string
 * dictionary.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public interface NameIndex {
    String[] getNames();

    boolean containsName(Object key);

    void loadFrom(IGenericDictionary<String, String> other);
}
