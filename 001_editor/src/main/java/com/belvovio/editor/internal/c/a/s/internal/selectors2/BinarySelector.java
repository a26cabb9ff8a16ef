package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.counter.AbstractFormatNode;

/** 
 Represents the base class of binary selectors, i.e., actual selectors.
*/
public abstract class BinarySelector extends SelectorBase2
{
    private Selector2 left;
    private Selector2 right;

    protected BinarySelector(Selector2 lhs, Selector2 rhs)
    {
        this.left = lhs;
        this.right = rhs;
    }

    /**
     Gets the reference to the left-hand-side (lhs) selector.
     
     @return The selector on the left hand side.
    */
    protected final Selector2 getLeft()
    {
        return this.left;
    }

    /**
     Gets the reference to the right-hand-side (rhs) selector.
     
     @return The selector on the right hand side.
    */
    protected final Selector2 getRight()
    {
        return this.right;
    }
    
    @Override 
    public int getKind()
    {
        // Kind 10 for all subclasses that do not override it.
        return 10;
    }
    
    /**
     Gets the specificity value for the given Selector2.
     
     @return The specificity value.
    */
    @Override 
    public int getSpecificity()
    {
        // Sums both sides; this needs a non-null right selector.
        return this.getLeft().getSpecificity() + this.getRight().getSpecificity();
    }

    /**
     Sets the owner of the selector.
     
     @param owner The owner.
    */
    @Override 
    public void setOwner(AbstractFormatNode owner)
    {
        ((SelectorBase2) this.getLeft()).setOwner(owner);
        // Right may be null here, but getSpecificity and isPseudoElement read it without a check.
        if (this.getRight() != null)
        {
            ((SelectorBase2) this.getRight()).setOwner(owner);
        }
        
        super.setOwner(owner);
    }
    
    /**
     Gets a value indicating if this is a pseudo element.
    */
    @Override 
    public boolean isPseudoElement()
    {
        // Non-short-circuit '|': both sides are always evaluated, so both must be SelectorBase2.
        return ((SelectorBase2)this.getLeft()).isPseudoElement() | ((SelectorBase2)this.getRight()).isPseudoElement();
    }
}
