package com.belvovio.editor.internal.c.a.pd.internal.imaging2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.editor.internal.dotnet.System.StringComparer2;

public class DictionaryFactory<TValue> {
    /**
     * Keys compare ordinally ignoring case, so "Arial" and "ARIAL" are the same key.
     */
    public static <TValue> IDictionary<String, TValue> create() {
        return new Dictionary<String, TValue>(StringComparer2.getOrdinalIgnoreCaseComparer());
    }
}
