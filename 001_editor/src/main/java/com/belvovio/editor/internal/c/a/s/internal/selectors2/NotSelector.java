package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.counter.AbstractFormatNode;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The negation CSS class.
*/
public class NotSelector extends PseudoSelector
{
    private SelectorBase2 inner;

    public NotSelector(SelectorBase2 sel)
    {
        // The name keeps the opening parenthesis; toCss adds the closing one after the inner text.
        super("not(");
        this.inner = sel;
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
        // The pseudo element name is passed to the inner selector unchanged.
        return !this.inner.matches(element, pseudoElement);
    }
    
    /**
     Converts this instance into its CSS representation.
     
     @return The CSS text representation.
    */
    @Override 
    public String toCss()
    {
        // With inner ".a" this prints ":not(.a)".
        return StringHelper.format(":{0}{1})", new Object[] { getName(), this.inner.toCss() });
    }
    
    /**
     Sets the context for this selector.
     
     @param context The context.
    */
    @Override 
    public void setContext(AbstractFormatNode context)
    {
        // The inner selector gets the same owner, so selectors that read it behave alike inside
        // the negation.
        this.inner.setOwner(context);
        super.setContext(context);
    }
}
