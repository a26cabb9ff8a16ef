/*
 * Matches the form "A + B". The node itself must satisfy the right operand, and the nearest
 * earlier sibling of node type 1 must satisfy the left operand. toCss rebuilds the text from both
 * operands.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class AdjacentSiblingCombinator extends BinaryCombinator
{

    public AdjacentSiblingCombinator(SelectorNode left, SelectorNode right)
    {
        super(left, right);
    }

    @Override
    public int getPrecedence()
    {
        return 12;
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(new String[]{getLeft().toCss(), " + ", getRight().toCss()});
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        Attr2 sibling;
        // The right operand is tested first with the caller's pseudo-element, so a node that fails
        // it returns false without walking any siblings.
        if (!getRight().matches(node, pseudoElement))
        {
            return false;
        }

        for (Node2 tempNode = node.getPreviousSibling(); tempNode != null; tempNode = tempNode.getPreviousSibling())
        {
            // Siblings of other node types are skipped. The first type-1 sibling decides the
            // result on its own, and it is tested with a null pseudo-element.
            if (tempNode.getNodeType() == 1)
            {
                sibling = (Attr2)tempNode;
                return this.getLeft().matches(sibling, null);
            }
        }
        
        return false;
    }

}
