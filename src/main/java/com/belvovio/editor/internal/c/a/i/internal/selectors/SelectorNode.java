package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

/**
 * A whole selector (type, universal, combinator or compound): its weight, its CSS text, and the
 * test of an element, optionally against a pseudo-element name.
 */
public interface SelectorNode
{
    int getSpecificity();

    String toCss();

    boolean matches(Attr2 element, String pseudoElement);
}
