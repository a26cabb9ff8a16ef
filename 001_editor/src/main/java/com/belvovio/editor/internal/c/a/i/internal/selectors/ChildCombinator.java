/*
 * Matches "A > B". The node's direct parent must have node type 1 and satisfy the left operand,
 * and the node itself must satisfy the right operand.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ChildCombinator extends CombinatorSelector
{

    public ChildCombinator(SelectorNode left, SelectorNode right)
    {
        super(left, right);
    }

    @Override
    public int getPrecedence()
    {
        return 11;
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(new String[]{getLeft().toCss(), " > ", getRight().toCss()});
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        // tryCast yields null when there is no parent or when the parent is not an Attr2, and that
        // case returns false before the type check.
        Attr2 parent = TypeHelper.tryCast(node.getParentNode(), Attr2.class);
        if (parent == null)
        {
            return false;
        }
        if (parent.getNodeType() == 1)
        {
            // Here the parent is tested before the node. The parent gets a null pseudo-element, so
            // only the right operand sees the caller's pseudo-element.
            return getLeft().matches(parent, null) && getRight().matches(node, pseudoElement);
        }
        return false;
    }

}
