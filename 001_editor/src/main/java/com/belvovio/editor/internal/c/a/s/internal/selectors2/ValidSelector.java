package com.belvovio.editor.internal.c.a.s.internal.selectors2;

import com.belvovio.editor.internal.c.a.s.internal.nodes2.Element2;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ValidSelector extends FormControlSelector
{
    public ValidSelector()
    {
        super("valid");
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
        // Only input elements are checked; the tag name is compared with mode 5.
        if (!StringHelper.equals("input", element.getTagName(), (short) 5))
            return false;
        if (!element.hasAttribute("pattern"))
            return false;
        String pattern = element.getAttribute("pattern");
        // A missing or empty pattern never matches, so such inputs are neither :valid nor
        // :invalid.
        if (StringHelper.isNullOrEmpty(pattern))
            return false;
        // An input with a pattern but no value, or an empty value, counts as valid.
        if (!element.hasAttribute("value"))
            return true;
        String value = element.getAttribute("value");
        if (StringHelper.isNullOrEmpty(value))
            return true;
        try
        {
            return new PatternMatcher(pattern).matcher(value).matches();
        }
        catch (RuntimeException e)
        {
            return false;
        }
    
    }
    
}
