package com.belvovio.editor.internal.c.a.s.internal.css;

import com.belvovio.editor.internal.c.a.s.internal.XmlLocale;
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
                // Any runtime exception from the parse is swallowed, so callers see a failure only
                // as a null result.
                return SingleUtils.parseAt(str, 511, XmlLocale.BindingContext.invariant());
            }
            catch (RuntimeException ignored)
            {
            }
        return null;
    }
}
