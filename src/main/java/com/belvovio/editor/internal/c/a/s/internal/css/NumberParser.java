/*
 * Parses the number text captured by the length patterns into a boxed float, so callers test for
 * null instead of catching parse errors.
 */
package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class NumberParser
{
    public static Object parseNumber(String str)
    {
        // returns null for blank or unparsable input
        if (str != null && StringHelper.trim(str).length() != 0)
            try
            {
                // Any RuntimeException from parsing is swallowed, so malformed or out-of-range
                // text also yields null.
                return SingleUtils.parse(str, 511, BindingContext.invariant());
            }
            catch (RuntimeException ignored)
            {
            }
        return null;
    }
}
