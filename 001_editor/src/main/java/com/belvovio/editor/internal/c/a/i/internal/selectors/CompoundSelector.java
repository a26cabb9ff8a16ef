/*
 * Joins a selector with one more simple part applied to the same node, as in "p.x". Both halves
 * must match the same node with the same pseudo-element, and their specificities add up. The CSS
 * text is the two halves written side by side.
 */
package com.belvovio.editor.internal.c.a.i.internal.selectors;

import com.belvovio.editor.internal.c.a.i.internal.css.CssNode;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.dom.Attr2;

public class CompoundSelector extends SelectorExpression
{

    private final SelectorNode left;
    private final SelectorPart right;

    public CompoundSelector(SelectorNode left, SelectorPart right)
    {
        this.left = left;
        this.right = right;
    }

    public SelectorNode getLeft()
    {
        return left;
    }

    public SelectorPart getRight()
    {
        return right;
    }

    @Override
    public int getPrecedence()
    {
        return 0;
    }

    @Override
    public String toCss()
    {
        return StringHelper.concat(new String[]{this.left.toCss(), this.right.toCss()});
    }

    @Override
    public boolean matches(Attr2 node, String pseudoElement)
    {
        // The && short-circuits, so the right part is not evaluated once the left part fails.
        return this.left.matches(node, pseudoElement) && this.right.matches(node, pseudoElement);
    }

    @Override
    public int getSpecificity()
    {
        // Example: a type selector (1) followed by an id selector (100) gives 101.
        return this.left.getSpecificity() + this.right.getSpecificity();
    }

    /**
     * The context goes to the right part first, then the left chain, then this node. The right
     * part must be a SelectorBase and the left a SelectorExpression, or the casts throw
     * ClassCastException.
     */
    @Override
    public void setContext(CssNode rule)
    {
        ((SelectorBase)this.right).setContext(rule);
        ((SelectorExpression)this.left).setContext(rule);
        super.setContext(rule);
    }

}
