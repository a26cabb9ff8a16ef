/*
 * Implements :valid for input elements that have a non-empty pattern, matching when the value is
 * missing, empty or satisfies the pattern's regular expression.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.regex.Regex;

class ValidSelector extends FormStateSelector
{
    public ValidSelector()
    {
        super("valid");
    }

    @Override public boolean matches(Attr2 el, String id)
    {
        // The tag name is compared with "input" in comparison mode 5.
        if (!StringHelper.areEqual("input", el.getName(), (short) 5))
        {
            return false;
        }

        if (!el.hasValue("pattern"))
        {
            // Without a pattern there is no constraint to satisfy, so the element is not matched.
            return false;
        }

        String pattern = el.getValue("pattern");
        if (StringHelper.isNullOrEmpty(pattern))
        {
            return false;
        }

        if (!el.hasValue("value"))
        {
            // A missing value counts as valid, whereas invalid needs a value to fail.
            return true;
        }

        String value = el.getValue("value");
        if (StringHelper.isNullOrEmpty(value))
        {
            return true;
        }

        try
        {
            return new Regex(pattern).match(value).isSuccess();
        }
        catch (RuntimeException e)
        {
            // A pattern that throws while compiling or matching makes the element neither valid
            // nor invalid.
            return false;
        }
    }
}
