package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 The :invalid CSS pseudo-class.
*/
public class InvalidSelector extends FormControlSelector
{
    public InvalidSelector()
    {
        super("invalid");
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
        // Non-input elements never match, as in ValidSelector.
        if (!StringHelper.equals("input", element.getTagName(), (short) 5))
        {
            return false;
        }
        else if (!element.hasAttribute("pattern"))
        {
            return false;
        }
        else
        {            
            String pattern = element.getAttribute("pattern");
            if (StringHelper.isNullOrEmpty(pattern))
            {
                return false;
            }
        
            // Unlike :valid, a missing or empty value gives false here, so such an input matches
            // :valid only.
            if (!element.hasAttribute("value"))
            {
                return false;
            }
            else
            {                
                String value = element.getAttribute("value");
                if (StringHelper.isNullOrEmpty(value))
                {
                    return false;
                }
            
                try
                {
                    // Inverse of the pattern match; a full match means the element is not invalid.
                    return !new PatternMatcher(pattern).matcher(value).matches();
                }
                catch (RuntimeException e)
                {
                    return false;
                }
            }
        }
    }
}
