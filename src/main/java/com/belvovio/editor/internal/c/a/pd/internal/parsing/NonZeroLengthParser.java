/*
 * Filters the result of the shared secondary float provider and keeps it unless the inner value of
 * the parsed FloatValue is exactly zero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.values2.FloatValue;
import com.belvovio.editor.internal.c.a.pd.internal.values2.LookupResult;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Provider;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Providers;

/**
 * Non-zero length parser.
 */
public class NonZeroLengthParser implements Provider<FloatValue> {
    @Override
    public LookupResult<FloatValue> get(String text) {
        LookupResult<FloatValue> result = Providers.secondaryFloatProvider.get(text);
        if (result.isEmpty()) {
            return result;
        }

        // A zero value becomes an empty result, so a text that parses to 0 counts as missing; any
        // nonzero value, negative included, passes.
        if (result.getValue().getValue() == 0) {
            return LookupResult.empty(FloatValue.class);
        } else {
            return result;
        }
    }
}
