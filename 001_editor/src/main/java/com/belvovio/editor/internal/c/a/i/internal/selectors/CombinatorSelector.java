/*
 * Base for selectors that join two selector nodes. Specificity is the sum of both sides, and a
 * stylesheet context is pushed down to each side before this node stores it itself.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;

abstract class CombinatorSelector extends SelectorExpression
{
    private final SelectorNode left;

    private final SelectorNode right;

    protected CombinatorSelector(SelectorNode lsel, SelectorNode rsel)
    {
        this.left = lsel;
        this.right = rsel;
    }

    protected SelectorNode getLeft()
    {
        return this.left;
    }

    protected SelectorNode getRight()
    {
        return this.right;
    }

    @Override
    public int getPrecedence()
    {
        return 10;
    }

    @Override
    public int getSpecificity()
    {
        // E.g. a left side worth 1 and a right side worth 10 give 11.
        return left.getSpecificity() + right.getSpecificity();
    }

    @Override
    public void setContext(CssNode sheet)
    {
        ((SelectorExpression)left).setContext(sheet);
        // A null right side is skipped here; the left side is always cast and set.
        if (right != null)
        {
            ((SelectorExpression)right).setContext(sheet);
        }

        super.setContext(sheet);
    }

    @Override
    public boolean isPseudoElement()
    {
        return ((SelectorExpression)left).isPseudoElement() || ((SelectorExpression)right).isPseudoElement();
    }
}
