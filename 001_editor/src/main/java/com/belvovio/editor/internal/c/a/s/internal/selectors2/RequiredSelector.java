package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;

/** 
 The :required CSS pseudo-class.
*/
public class RequiredSelector extends FormControlSelector
{
    public RequiredSelector()
    {
        super("required");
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
        // Only elements accepted by isFormControl can match; the attribute value is ignored, so
        // required="false" still matches.
        if (!this.isFormControl(element))
        {
            return false;
        }
        else
        {
            return element.hasAttribute("required");
        }
    }
}
