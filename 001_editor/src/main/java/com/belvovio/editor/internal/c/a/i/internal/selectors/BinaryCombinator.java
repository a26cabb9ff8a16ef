/*
 * Holds the two operands shared by the sibling combinators and derives values from both of them.
 * Specificity is the sum of the two operands, and setContext pushes one rule to this node and to
 * both operands.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;

abstract class BinaryCombinator extends SelectorExpression
{

    private SelectorNode left;
    private SelectorNode right;

    protected BinaryCombinator(SelectorNode left, SelectorNode right)
    {
        this.left = left;
        this.right = right;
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
    public int getSpecificity()
    {
        // Example: operands of specificity 1 and 100 give 101.
        return this.left.getSpecificity() + this.right.getSpecificity();
    }

    @Override
    public void setContext(CssNode rule)
    {
        // Both operands are cast to SelectorExpression, so each must be one when a context is set,
        // or a ClassCastException is thrown.
        super.setContext(rule);
        ((SelectorExpression)this.left).setContext(rule);
        ((SelectorExpression)this.right).setContext(rule);
    }

}
