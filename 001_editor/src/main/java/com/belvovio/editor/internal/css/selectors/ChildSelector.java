/*
 * Matches an element that satisfies the right selector when its direct parent element satisfies
 * the left selector (the > combinator).
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents CSS child combinator.
 */
public class ChildSelector extends AbstractCombinatorSelector
{
    public ChildSelector(Selector left, Selector right)
    {
        super(left, right);
    }

    @Override
    public int getSpecificity()
    {
        return 11;
    }

    @Override
    public String toText()
    {
        return StringExtensions.concat(getLeft().toText(), " > ", getRight().toText());
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        Element e = TypeHelper.cast(element.getParentNode(), Element.class);
        // The parent must be a non-null element node, so a root element whose parent is the
        // document does not match.
        if ((e != null) && (e.getNodeType() == Node.ELEMENT_NODE))
        {
            // The parent is tested without the pseudo-element, which applies only to the right
            // side.
            return getLeft().matches(e, null) && this.getRight().matches(element, pseudoElement);
        }
        return false;
    }
    
}
