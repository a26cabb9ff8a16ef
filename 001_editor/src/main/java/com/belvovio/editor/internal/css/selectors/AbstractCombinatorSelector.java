/*
 * Base for combinators that join a left and a right selector: it adds their weights and forwards
 * visits and pseudo-element queries to both sides.
 */
package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.CssRuleBase;

/**
 * Abstract class representing CSS combinator selector.
 */
public abstract class AbstractCombinatorSelector extends cachedSlot64
{
    private Selector left;
    private Selector right;

    protected AbstractCombinatorSelector(Selector left, Selector right)
    {
        this.left = left;
        this.right = right;
    }

    protected Selector getLeft()
    {
        return this.left;
    }

    protected Selector getRight()
    {
        return this.right;
    }

    @Override
    public int getSpecificity()
    {
        return 10;
    }

    @Override
    public int getWeight()
    {
        // The combined weight is the sum of both sides, so two attribute selectors of weight 10
        // give 20.
        return this.getLeft().getWeight() + this.getRight().getWeight();
    }

    @Override
    public void visit(CssRuleBase rule)
    {
        ((cachedSlot64) this.getLeft()).visit(rule);

        if (getRight() != null)
        {
            ((cachedSlot64) this.getRight()).visit(rule);
        }

        // Both children are visited before the combinator itself, which runs last through
        // super.visit.
        super.visit(rule);
    }

    @Override
    public boolean hasPseudoElement()
    {
        // A pseudo-element on either side marks the whole combination as having one.
        return
            ((cachedSlot64) getLeft()).hasPseudoElement()
            || ((cachedSlot64) getRight()).hasPseudoElement();
    }
}
