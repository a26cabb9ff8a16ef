package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;

/**
 * Base of the whole selectors. It holds the CSS rule the selector belongs to; composite
 * selectors override setContext to hand the same rule down to their parts.
 */
public abstract class SelectorExpression implements SelectorNode
{
    private CssNode context;

    /**
     * The selector kind: 0 compound, 1 universal, 4 type, 9 pseudo-element, 10 descendant, 11
     * child.
     */
    public abstract int getPrecedence();

    protected CssNode getContext()
    {
        return context;
    }

    public void setContext(CssNode context)
    {
        this.context = context;
    }

    /**
     * False unless the selector is or ends with a pseudo-element.
     */
    public boolean isPseudoElement()
    {
        return false;
    }
}
