/*
 * Matches "A B": the node must satisfy the right operand, and at least one ancestor reached
 * through parent links must satisfy the left operand.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class DescendantCombinator extends CombinatorSelector
{

    public DescendantCombinator(SelectorNode left, SelectorNode right)
    {
        super(left, right);
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(new String[]{getLeft().toCss(), " ", getRight().toCss()});
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        SelectorNode left;
        if (!getRight().matches(node, pseudoElement))
        {
            return false;
        }

        left = getLeft();
        // The walk stops at a null parent or at the first ancestor whose node type is not 1, so
        // nodes above that point are never tested. The first matching ancestor ends the search.
        for (Node2 currentNode = node.getParentNode(); currentNode != null && currentNode.getNodeType() == 1; currentNode = currentNode.getParentNode())
        {
            // Ancestors are matched with a null pseudo-element, so only the right operand sees the
            // caller's pseudo-element.
            if (left.matches((Attr2)currentNode, null))
            {
                return true;
            }
        }

        return false;
    }

}
