/*
 * Implements :first-of-type: an element matches when no earlier sibling element has the same tag
 * name.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class FirstOfTypeSelector
    extends PseudoClassSelector2
{
    public FirstOfTypeSelector()
    {
        super("first-of-type");
    }

    @Override
    public boolean matches(Element element, String pseudoElement)
    {
        // Node type 1 is an element. An element with no parent, or whose parent is not an element
        // (such as the document), never matches.
        if (element.getParentNode() == null ||
            (element.getParentNode().getNodeType() & 0xffff) != 1)
        {
            return false;
        }

        for (Node sibling = element.getPreviousSibling(); sibling != null; sibling =
            sibling.getPreviousSibling())
        {
            // Only element siblings count, so text nodes in between are skipped. Tag names are
            // compared with StringUtil.areEqual.
            if (sibling.getNodeType() == 1 &&
                StringUtil.areEqual(((Element) sibling).getTagName(), element.getTagName()))
            {
                return false;
            }
        }

        return true;
    }
}
