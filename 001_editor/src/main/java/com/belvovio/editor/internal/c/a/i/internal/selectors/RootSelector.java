package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * Implements :root: the element whose parent is the document itself.
 */
class RootSelector extends PseudoClass
{
    public RootSelector()
    {
        super(PseudoClass.ROOT);
    }

    @Override
    public boolean matches(Attr2 el, String la)
    {
        return el.getParentNode() == el.getDocument();
    }
}
