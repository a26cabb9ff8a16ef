package com.belvovio.editor.internal.css.selectors;

import com.belvovio.editor.internal.c.a.pd.internal.encodings.CssRuleBase;

/**
 * Base for combinators that join two selectors, such as the sibling combinator. It holds both
 * sides, sums their weights and passes a resolver down to each.
 */
public abstract class BinarySelector
    extends SelectorBase
{
    private Selector left;

    private Selector right;

    protected BinarySelector(Selector leftSelector, Selector rightSelector)
    {
        this.left = leftSelector;
        this.right = rightSelector;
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
    public int getWeight()
    {
        return this.getLeft().getWeight() + this.getRight().getWeight();
    }

    /**
     * Both sides are cast to SelectorBase, so each must be one or a ClassCastException follows.
     * Nested combinators pass the resolver on through their own override of this method.
     */
    @Override
    public void setResolver(CssRuleBase resolver)
    {
        super.setResolver(resolver);
        ((SelectorBase) this.getLeft()).setResolver(resolver);
        ((SelectorBase) this.getRight()).setResolver(resolver);
    }
}
