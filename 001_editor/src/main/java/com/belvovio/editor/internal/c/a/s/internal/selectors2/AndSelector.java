package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.counter.AbstractFormatNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 Represents an AND combinator.
*/
public class AndSelector extends SelectorBase2
{
    private final Selector2 left;
    private final SelectorCondition right;

    /**
     * Left is a full selector, right one condition; left "div" and right ".a" print "div.a".
     */
    public AndSelector(Selector2 lc, SelectorCondition rc)
    {
        this.left = lc;
        this.right = rc;
    }


    /**
     Gets the reference to the left-hand-side (lhs) selector.
     
     @return The selector on the left hand side.
    */
    public final Selector2 getLeft()
    {
        return this.left;
    }

    /**
     Gets the reference to the right-hand-side (rhs) condition.
     
     @return The condition on the right hand side.
    */
    public final SelectorCondition getRight()
    {
        return this.right;
    }

    /**
     Gets the kind of this selector.
     
     @return The kind of this selector.
    */
    @Override 
    public int getKind()
    {
        // Kind 0; BinarySelector uses 10 and the sibling combinators 12 and 13.
        return 0;
    }

    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        return StringHelper.concat(new String[] { getLeft().toCss(), getRight().toCss() });
    }

    /**
     Checks if this css selector matches with given Element2 and pseudo element name.
     
     @param element The Element2 to check.
     @param pseudoElement The pseudo element name.
     @return Return true if <see cref="element"/> and <see cref="pseudoElement"/> match this css selector, othewise return false.
    */
    @Override 
    public boolean matches(Element2 element, String pseudoElement)
    {
        // Short-circuits: the right condition is tested only when the left side matches.
        return this.left.matches(element, pseudoElement) && this.right.matches(element, pseudoElement);
    }

    /**
     Gets the specificity value for the given Selector2.
     
     @return The specificity value.
    */
    @Override 
    public int getSpecificity()
    {
        // Sums both sides; a pseudo-class (10) after a type selector (0) gives 10.
        return this.getLeft().getSpecificity() + this.getRight().getSpecificity();
    }

    /**
     Sets the owner for this selector.
     
     @param owner The owner.
    */
    @Override 
    public void setOwner(AbstractFormatNode owner)
    {
        ((SelectorBase) this.right).setContext(owner);
        ((SelectorBase2) this.left).setOwner(owner);
        // The casts above need right to be a SelectorBase and left a SelectorBase2, or they throw
        // ClassCastException; right gets the owner as its context.
        super.setOwner(owner);
    }
}
