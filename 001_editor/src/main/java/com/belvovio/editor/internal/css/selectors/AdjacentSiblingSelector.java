/*
 * Matches an element that satisfies the right selector when its nearest preceding element sibling
 * satisfies the left selector, as written with a plus sign in selector text.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Represents CSS adjacent sibling combinator.
 */
public class AdjacentSiblingSelector extends BinarySelector
{
    public AdjacentSiblingSelector(Selector left, Selector right)
    {
        super(left, right);
    }

    @Override
    public int getSpecificity()
    {
        return 12;
    }

    @Override
    public String toText()
    {
        return StringExtensions.concat(getLeft().toText(), " + ", getRight().toText());
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // The right side is checked first, so the sibling walk only runs for elements that could
        // match.
        if (!getRight().matches(element, pseudoElement))
        {
            return false;
        }

        for (Node s = element.getPreviousSibling(); s != null; s = s.getPreviousSibling())
        {
            // Only the first element sibling found is tested. Non-element nodes between the two
            // are skipped, and the pseudo-element is not passed to the left side.
            if (s.getNodeType() == Node.ELEMENT_NODE)
            {
                return getLeft().matches((Element)s, null);
            }
        }

        return false;
    }

    @Override
    public boolean hasPseudoElement()
    {
        // Only the right side can carry the pseudo-element, because the left side is always
        // matched with none.
        return ((cachedSlot64) getRight()).hasPseudoElement();
    }
}
