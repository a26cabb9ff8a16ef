/*
 * Matches an element that satisfies the right selector when any of its ancestor elements satisfies
 * the left selector (the whitespace combinator).
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents CSS descendant combinator.
 */
public class DescendantSelector extends AbstractCombinatorSelector
{
    public DescendantSelector(Selector left, Selector right)
    {
        super(left, right);
    }

    @Override
    public String toText()
    {
        return StringExtensions.concat(getLeft().toText(), " ", getRight().toText());
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // The right-side check runs first, before any ancestor walk.
        if (!getRight().matches(element, pseudoElement))
        {
            return false;
        }

        Selector selector = getLeft();
        // The walk climbs through parents until it reaches a non-element node such as the
        // document, and stops at the first ancestor the left side matches.
        for (Node e = element.getParentNode(); e != null && e.getNodeType() == Node.ELEMENT_NODE; e = e.getParentNode())
        {
            if (selector.matches((Element)e, null))
            {
                return true;
            }
        }

        return false;
    }
}
