/*
 * Builds a new, empty dictionary with string keys on every call, matching keys with the comparer
 * returned by StringComparer2.getOrdinalIgnoreCase().
 */
package com.belvovio.editor.internal.c.a.s.internal.convert;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;

public class DictionaryFactory {

    public static <TValue> Dictionary<String, TValue> create() {
        return new Dictionary<>(StringComparer2.getOrdinalIgnoreCase());
    }
}
