/*
 * Implements the CSS A ~ B combinator: an element matches when it satisfies the right selector and
 * some earlier sibling element satisfies the left one.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class GeneralSiblingSelector
    extends BinarySelector
{
    public GeneralSiblingSelector(Selector leftselector, Selector rightselector)
    {
        super(leftselector, rightselector);
    }

    /**
     * Returns a fixed 13 whatever the two sides are, while the base class sums their weight.
     */
    @Override
    public int getSpecificity()
    {
        return 13;
    }

    @Override
    public String toText()
    {
        return StringUtil.concatArray(new String[] {this.getLeft().toText(), " ~ ", this.getRight().toText()});
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // The check on the element itself runs first, so only candidates get the sibling scan. In
        // h1 ~ p, a p after an h1 matches but one before it does not.
        if (!this.getRight().matches(element, pseudoElement))
        {
            return false;
        }

        for (Node sibling = element.getPreviousSibling(); sibling != null; sibling =
            sibling.getPreviousSibling())
        {
            // Siblings are tested with no pseudo-element, whatever was asked for the element
            // itself.
            if (sibling.getNodeType() == 1 &&
                this.getLeft().matches((Element) sibling, null))
            {
                return true;
            }
        }

        return false;
    }
}
