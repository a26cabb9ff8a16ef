/*
 * Accepts text only when the shared primary integer provider gives a value of zero or more. An
 * empty result is passed through unchanged, and a negative value becomes an empty result.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parsing;

import com.belvovio.editor.internal.c.a.pd.internal.values2.LookupResult;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Providers;
import com.belvovio.editor.internal.c.a.pd.internal.values2.Provider;

/**
 * Non-negative integer parser.
 */
public class NonNegativeIntegerParser implements Provider<Integer> {
    @Override
    public LookupResult<Integer> get(String text) {
        LookupResult<Integer> result = Providers.primaryIntProvider.get(text);
        if (result.isEmpty()) {
            return result;
        }

        // Zero is kept.
        if (result.getValue() < 0) {
            return LookupResult.empty(Integer.class);
        } else {
            return result;
        }
    }
}
