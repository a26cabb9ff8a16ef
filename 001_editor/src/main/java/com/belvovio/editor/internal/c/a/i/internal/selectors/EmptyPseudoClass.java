package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :empty: an element with no child node at all.
 */
class EmptyPseudoClass extends PseudoClass
{
    public EmptyPseudoClass()
    {
        super(PseudoClass.EMPTY);
    }

    @Override
    public boolean matches(Attr2 el, String la)
    {
        return el.getFirstChild() == null;
    }
}
