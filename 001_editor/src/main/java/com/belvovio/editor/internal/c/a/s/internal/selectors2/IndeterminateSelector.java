package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The :indeterminate CSS pseudo-class.
*/
public class IndeterminateSelector extends FormControlSelector
{
    public IndeterminateSelector()
    {
        super("indeterminate");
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
        // Non-form controls never match.
        if (!this.isFormControl(element))
        {
            return false;
        }
        
        if (!element.hasAttribute("indeterminate"))
        {
            return false;
        }
        else
        {            
            // Lower-cased first, so "TRUE" matches like "true"; "1" also matches, any other value,
            // including empty, does not.
            String propertyValue = StringHelper.toLower(element.getAttribute("indeterminate"));
            return StringHelper.equals(propertyValue, "true") || StringHelper.equals(propertyValue, "1");
        }
    }
}
