package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * The implicit selector in front of a compound written without a type (".a", "#b"): it matches
 * every element and writes nothing, so the compound prints only its other parts.
 */
class EmptySelector extends UniversalSelector
{
    public EmptySelector()
    {
        super(null);
    }

    @Override
    public String toCss()
    {
        return StringHelper.EMPTY;
    }

    @Override
    public boolean matches(Attr2 el, String la)
    {
        return true;
    }
}
