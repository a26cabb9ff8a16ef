/*
 * Builds string-keyed dictionaries that compare keys ordinally, ignoring case.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;

public class DictionaryFactory<TValue> {
    /**
     * With the comparer, "Arial" and "ARIAL" land on the same key; the method declares its own
     * TValue.
     */
    public static <TValue> IGenericDictionary<String, TValue> create() {
        return new Dictionary<String, TValue>(StringComparer2.getOrdinalIgnoreCase());
    }
}
