package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :link. Only the tag name is checked: "a" or "A" matches, with or without href.
 */
class LinkSelector extends PseudoClass
{
    public LinkSelector()
    {
        super(PseudoClass.LINK);
    }

    @Override
    public boolean matches(Attr2 el, String la)
    {
        return StringHelper.equals(StringHelper.toUpperInvariant(el.getName()), "A");
    }
}
