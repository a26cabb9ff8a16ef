/*
 * Matches "A ~ B": the node must satisfy the right operand, and any earlier sibling of node type 1
 * must satisfy the left operand.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.i.internal.dom.Node2;

class GeneralSiblingCombinator extends BinaryCombinator
{

    public GeneralSiblingCombinator(SelectorNode left, SelectorNode right)
    {
        super(left, right);
    }

    @Override
    public int getPrecedence()
    {
        return 13;
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(new String[]{getLeft().toCss(), " ~ ", getRight().toCss()});
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        Attr2 sibling;
        if (!getRight().matches(node, pseudoElement))
        {
            return false;
        }

        // Walks backwards from the nearest previous sibling and skips nodes of other types. A
        // sibling that does not match does not stop the walk, so the cost grows with the number of
        // earlier siblings.
        for (Node2 tempNode = node.getPreviousSibling(); tempNode != null; tempNode = tempNode.getPreviousSibling())
        {
            if (tempNode.getNodeType() == 1)
            {
                sibling = (Attr2)tempNode;
                // Siblings are tested with a null pseudo-element. The first hit returns true, and
                // running out of siblings returns false.
                if (this.getLeft().matches(sibling, null))
                {
                    return true;
                }
            }
        }
        
        return false;
    }

}
