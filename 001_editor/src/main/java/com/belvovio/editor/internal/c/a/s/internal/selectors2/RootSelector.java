package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/** 
 <summary>
 The CSS :root pseudo-class.
 </summary>
*/
public class RootSelector extends PseudoSelector
{
    /**
     * Prints as ":root" through PseudoSelector.toCss.
     */
    public RootSelector()
    {
        super("root");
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
        // Compares references, not equals; only the same object on both sides matches.
        return (element.getTarget() == element.getStyle());
    }
}
